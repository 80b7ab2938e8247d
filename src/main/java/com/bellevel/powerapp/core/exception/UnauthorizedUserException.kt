/*
 * Error for unauthorized API responses; every constructor but the ParseException one uses code 401
 * unless the first is given another code.
 */
package com.bellevel.powerapp.core.exception

import com.parse.ParseException

class UnauthorizedUserException : APIErrorResponse {

    constructor(code: Int = 401, errorText: String?) : super(code, errorText)

    constructor(exception: ParseException) : super(exception)

    constructor() : super(401, null)

    constructor(errorText: String?) : this(code = 401, errorText = errorText)
}
