package com.belvador.chessscanner
