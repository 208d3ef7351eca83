/*
 * A Gson TypeToken capturing List<Product>, so deserialization keeps the element type.
 */
package com.hikvision.hikmicrosight

import com.google.gson.reflect.TypeToken
import com.hikvision.payment.bean.Product

internal class ProductListTypeToken : TypeToken<List<Product>>()
