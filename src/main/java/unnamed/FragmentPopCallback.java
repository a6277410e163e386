/*
 * Handles a pop request for fragmentManager. When z_2 is set and popId is negative, a true result
 * from its child manager's P(-1, 0) ends the call with false. Every other case returns what Q
 * gives for both lists, popId and 1.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class FragmentPopCallback implements PopAction {
	public final FragmentManager fragmentManager;
	public final int popId;

	public FragmentPopCallback(FragmentManager fragmentManager, int i) {
		this.fragmentManager = fragmentManager;
		this.popId = i;
	}

	@Override
	public final boolean popFragmentTransaction(ArrayList arrayList, ArrayList arrayList2) {
		if (this.fragmentManager.z_2 == null || this.popId >= 0 || !this.fragmentManager.z_2.getChildFragmentManager().P(-1, 0)) {
			return this.fragmentManager.Q(arrayList, arrayList2, this.popId, 1);
		}
		return false;
	}
}
