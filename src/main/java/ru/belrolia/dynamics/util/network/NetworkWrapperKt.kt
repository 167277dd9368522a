@file:JvmName("NetworkWrapperKt")

package ru.belrolia.dynamics.util.network

fun urlHttpsFixed(url: String): String{
    return url.replaceFirst("http://", "https://", false)
}
