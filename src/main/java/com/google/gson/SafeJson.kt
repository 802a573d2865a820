/*
 * Extension functions over Gson's tree types that check the element's kind before each as… call,
 * because those calls throw on a mismatch. Callers chain them, e.g. obj.safe("n")?.safeInt().
 */
package com.google.gson

import java.math.BigDecimal

// Lenient reads of parsed JSON: a missing value, a JSON null or a value of another type gives
// null (or the default), never an exception.

fun JsonObject.safe(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

fun JsonElement.safeObject(): JsonObject? = if (isJsonObject) asJsonObject else null

fun JsonElement.safeArray(): JsonArray? = if (isJsonArray) asJsonArray else null

/**
 * Any primitive reads as text, so the number 5 gives "5". Objects and arrays give def.
 */
fun JsonElement.safeString(def: String? = null): String? = if (isJsonPrimitive) asString else def

fun JsonElement.safeBigDecimal(): BigDecimal? =
    if (isJsonPrimitive) asString.toBigDecimalOrNull() else null

fun JsonElement.safeBoolean(): Boolean? =
    if (isJsonPrimitive && asJsonPrimitive.isBoolean) asBoolean else null

/**
 * Goes through BigDecimal, so "7.9" gives 7 (the fraction is dropped) and text that is not a
 * number gives null.
 */
fun JsonElement.safeInt(): Int? = safeBigDecimal()?.toInt()
