/*
 * Returns the String from UserRepository.getAuthToken as is and synchronously; nothing here checks
 * whether the token is empty.
 */
package com.ralretix.widgets.domain.user.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.user.repository.UserRepository

class GetAuthTokenUseCase(private val userRepository: UserRepository) :
    NonCoroutineUseCaseNoParams<String>() {

    override fun doWork(params: Unit): String {
        return userRepository.getAuthToken()
    }
}
