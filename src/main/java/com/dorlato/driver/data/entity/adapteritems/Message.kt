/*
 * Holds one chat row, built through the nested Builder. The view type is fixed when the Builder is
 * created, while message and username are optional and stay null unless set before build.
 */
package com.dorlato.driver.data.entity.adapteritems

/**
 * One chat row. type is the adapter's view type (0 to 3).
 */
class Message private constructor(val type: Int, val message: String?, val username: String?) {

    class Builder(private val type: Int) {
        private var message: String? = null
        private var username: String? = null

        /**
         * Returns the same Builder, so calls can be chained.
         */
        fun username(username: String?): Builder {
            this.username = username
            return this
        }

        fun message(message: String?): Builder {
            this.message = message
            return this
        }

        fun build(): Message = Message(type, message, username)
    }

    override fun toString(): String {
        return "Message(type=$type, message=$message, username=$username)"
    }
}
