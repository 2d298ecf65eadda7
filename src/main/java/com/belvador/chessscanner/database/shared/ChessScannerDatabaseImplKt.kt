/*
 * Gives callers the schema and a new database instance through extensions on
 * ChessScannerDatabase::class, keeping the implementation class internal.
 */
@file:JvmName("ChessScannerDatabaseImplKt")

package com.belvador.chessscanner.database.shared

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.belvador.chessscanner.database.ChessScannerDatabase

import kotlin.Unit
import kotlin.reflect.KClass

/**
 * Returns the same Schema object on every access.
 */
public val KClass<ChessScannerDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = ChessScannerDatabaseImpl.Schema

/**
 * Instantiates an implementation of the [ChessScannerDatabase] class.
 */
public fun KClass<ChessScannerDatabase>.newInstance(driver: SqlDriver): ChessScannerDatabase =
    ChessScannerDatabaseImpl(driver)
