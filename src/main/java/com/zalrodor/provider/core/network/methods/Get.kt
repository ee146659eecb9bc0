/*
 * Marks a request as GET; its verb comes from this class name.
 */
package com.zalrodor.provider.core.network.methods

class Get(URL: String) : Method(URL)
