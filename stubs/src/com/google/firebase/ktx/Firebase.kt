// Stand-in for Firebase (not served by any registry here): the entry point Firebase.analytics hangs on.
package com.google.firebase.ktx

object Firebase
