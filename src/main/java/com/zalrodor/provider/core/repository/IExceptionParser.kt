/*
 * Contract for turning a throwable into a parser that exposes a local message.
 */
package com.zalrodor.provider.core.repository

interface IExceptionParser {
    fun parse(throwable: Throwable?): IExceptionParser
    val zalroDorLocalMessage: String?
}
