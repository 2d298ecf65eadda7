/*
 * Wraps an HTTP result: Success carries optional data, while Error carries a required message and
 * optional data.
 */
package com.belvador.chessscanner.api

abstract class HttpResource<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T?) : HttpResource<T>(data)
    class Error<T>(message: String, data: T? = null) : HttpResource<T>(data, message)
}
