/*
 * Updates the user token through the suspending UserRepository.updateUserToken, so unlike the
 * other use cases here it extends UseCase and must run inside a coroutine.
 */
package com.ralretix.widgets.domain.user.usecase

import com.pelredex.domain.usecases.UseCase
import com.ralretix.widgets.domain.user.repository.UserRepository

class UpdateUserTokenUseCase(private val userRepository: UserRepository) :
    UseCase<Unit, UpdateUserTokenUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // Both Params numbers are passed unchanged, app version first, and the Unit result is
        // returned.
        return userRepository.updateUserToken(params.appVersion, params.widgetTypeId)
    }

    data class Params(val appVersion: Int, val widgetTypeId: Int)
}
