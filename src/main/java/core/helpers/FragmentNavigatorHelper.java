/*
 * Wraps one FragmentManager and one container view id so callers can swap the fragment shown in
 * that container. A swap can optionally be recorded on the back stack and undone later through
 * popBackStack. The tag given when replacing is what findFragment later looks up.
 */
package core.helpers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentNavigatorHelper {

	
	private FragmentManager fragmentManager;
	private int containerResId;
	
	public FragmentNavigatorHelper(FragmentManager fragmentManager,
			int containerResId) {
		this.fragmentManager = fragmentManager;
		this.containerResId = containerResId;
	}
	
	public FragmentManager getFragmentManager() {
		return fragmentManager;
	}
	
	public void replaceFragment(Fragment fragment, String tag) {
		replaceFragment(fragment, tag, false);
	}
	
	public void replaceFragment(Fragment fragment) {
		replaceFragment(fragment, null, false);
	}
	
	public void replaceFragment(Fragment fragment, String tag, boolean isPushInBackStack) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(containerResId, fragment, tag);
		
		if (isPushInBackStack) {
			// The entry is left unnamed, and popping it later reverts this replace.
			fragmentTransaction.addToBackStack(null);
		}
		
		fragmentTransaction.commit();
	}
	
	public boolean popBackStack() {
		boolean res = false;

		// FragmentManager.popBackStack is asynchronous, so true only means an entry existed when
		// this was asked, not that the pop has finished.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
			res = true;
		}
		
		return res;
	}
	
	public Fragment findFragment(String tag) {
		return fragmentManager.findFragmentByTag(tag);
	}
}
