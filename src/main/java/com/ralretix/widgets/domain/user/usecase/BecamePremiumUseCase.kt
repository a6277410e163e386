/*
 * Returns, unchanged, the Boolean that UserRepository.becamePremium reports; as a no-params use
 * case, its doWork receives only Unit.
 */
package com.ralretix.widgets.domain.user.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.user.repository.UserRepository

class BecamePremiumUseCase(private val userRepository: UserRepository) :
    NonCoroutineUseCaseNoParams<Boolean>() {
    override fun doWork(params: Unit): Boolean {
        return userRepository.becamePremium()
    }
}
