/*
 * Runs manager.c on the held fragment. The type field is stored, but both of its branches run the
 * same steps.
 */
package unnamed;

import java.util.Objects;

public final class FragmentOperationRunnable
    implements Runnable
{

    public final int type;
    public final androidx.fragment.app.e0 manager;
    public final androidx.fragment.app.g fragment;
    public FragmentOperationRunnable(androidx.fragment.app.e0 e0Obj, androidx.fragment.app.g gObj, int integer)
    {
    	type = integer;
        manager = e0Obj;
        fragment = gObj;
    }

    @Override
    public final void run(){
    	switch(type){
    	case 0:
    		// When y.I(2) returns true, manager is converted to a string and the result is
    		// discarded before the call.
    		if(androidx.fragment.app.y.I(2)){
                Objects.toString(manager);
            }
            manager.c(fragment);
            break;
    	default:
    		if(androidx.fragment.app.y.I(2)){
                Objects.toString(manager);
            }
            manager.c(fragment);
            break;
    	}
      
    }
}
