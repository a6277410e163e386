/*
 * Records a premium click by passing the caller's Long timestamp straight to
 * UserRepository.clickedOnPremium; nothing is returned.
 */
package com.ralretix.widgets.domain.user.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.user.repository.UserRepository

class ClickedOnPremiumUseCase(private val userRepository: UserRepository) :
    NonCoroutineUseCase<Unit, Long>() {
    override fun doWork(params: Long) {
        userRepository.clickedOnPremium(params)
    }
}
