/*
 * Returns UserRepository.isPremiumUser unchanged; it calls isPremiumUser rather than
 * becamePremium, so its answer can differ from BecamePremiumUseCase.
 */
package com.ralretix.widgets.domain.user.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.user.repository.UserRepository

class IsPremiumUserUseCase(private val userRepository: UserRepository) :
    NonCoroutineUseCaseNoParams<Boolean>() {

    override fun doWork(params: Unit): Boolean {
        return userRepository.isPremiumUser()
    }
}
