/*
 * Hands a WearUserInfo to UserRepository.saveWearUserInfo synchronously and returns nothing;
 * GetWearUserInfoUseCase later reads through the same repository.
 */
package com.ralretix.widgets.domain.user.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCase
import com.ralretix.widgets.domain.user.model.WearUserInfo
import com.ralretix.widgets.domain.user.repository.UserRepository

class SaveWearUserInfoUseCase(private val userRepository: UserRepository) : NonCoroutineUseCase<Unit, WearUserInfo>() {
    override fun doWork(params: WearUserInfo) {
        userRepository.saveWearUserInfo(params)
    }
}
