/*
 * Declares an empty final class with no members, state or behavior.
 */
package com.belvador.chessscanner;

public final class ApplicationHiltApp_ComponentTreeDeps {
}
