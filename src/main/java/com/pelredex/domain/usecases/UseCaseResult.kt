/*
 * Use case base whose output type is fixed to Result<T>.
 */
package com.pelredex.domain.usecases

import com.pelredex.domain.Result

abstract class UseCaseResult<T, Params> : UseCase<Result<T>, Params>()
