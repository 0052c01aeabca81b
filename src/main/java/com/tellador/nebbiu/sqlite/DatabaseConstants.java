/*
 * An empty class: it declares no fields, methods or constants.
 */
package com.tellador.nebbiu.sqlite;

public class DatabaseConstants {
}
