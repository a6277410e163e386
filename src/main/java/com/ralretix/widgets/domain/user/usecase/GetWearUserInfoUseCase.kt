/*
 * Reads the stored WearUserInfo through UserRepository.getWearUserInfo and returns it unchanged;
 * SaveWearUserInfoUseCase writes the same type through the same repository.
 */
package com.ralretix.widgets.domain.user.usecase

import com.ralretix.widgets.domain.common.NonCoroutineUseCaseNoParams
import com.ralretix.widgets.domain.user.model.WearUserInfo
import com.ralretix.widgets.domain.user.repository.UserRepository

class GetWearUserInfoUseCase(private val userRepository: UserRepository) :
    NonCoroutineUseCaseNoParams<WearUserInfo>() {
    override fun doWork(params: Unit): WearUserInfo {
        return userRepository.getWearUserInfo()
    }
}
