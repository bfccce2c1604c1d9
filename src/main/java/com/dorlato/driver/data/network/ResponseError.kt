package com.dorlato.driver.data.network

/**
 * Кастомный класс исключения
 */
class ResponseError(
    /**
     * Описание ошибки
     */
    var info: String,
    /**
     * Код ошибки
     */
    var errorCode: Int
): Throwable() {

    override fun toString(): String {
        return "ResponseError(info='$info', errorCode=$errorCode)"
    }

}
