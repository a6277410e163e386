/*
 * Builds a no-argument function that obtains a SettingsViewModel for the given ViewModelStoreOwner
 * through Koin.
 */
package com.zentanex.android.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class `SettingsActivity$special$$inlined$viewModel$default$1`(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    Lambda<ViewModel>(0),
    Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The instance is kept in the owner's ViewModelStore. Repeated calls for the same owner
        // and qualifier therefore return the same SettingsViewModel while that store lives. The
        // return type is only ViewModel.
        return owner.getViewModel(qualifier, SettingsViewModel::class, parameters)
    }
}
