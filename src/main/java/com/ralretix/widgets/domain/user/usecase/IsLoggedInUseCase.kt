/*
 * Reports login state by returning UserRepository.isLoggedIn directly and without caching, so each
 * call asks the repository again.
 */
package com.ralretix.widgets.domain.user.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.user.repository.UserRepository

class IsLoggedInUseCase(private val userRepository: UserRepository) :
    NonCoroutineUseCaseNoParams<Boolean>() {
    override fun doWork(params: Unit): Boolean {
        return userRepository.isLoggedIn()
    }
}
