package com.hikvision.payment.fragment

import com.google.gson.reflect.TypeToken
import com.hikvision.payment.bean.Product

// 定义生成的JSON数据的数据类型：List<Product>
class ProductListType : TypeToken<List<Product>>()
