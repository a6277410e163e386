/*
 * Click handler for the detail widget configuration screen, whose action depends on the `mode`
 * given at construction. Mode 0 passes `viewModelHolder.e` to `oq.W` and then sends `FAVORITE` to
 * the view model. Any other mode sends `SEARCH` first and then passes `viewModelHolder.i` to
 * `oq.q0`.
 */
package unnamed;

import android.view.View;

import com.ralretix.widgets.detailwidget.DetailWidgetConfigureActivity;

public final class WidgetConfigClickListener implements View.OnClickListener {
    public final DetailWidgetConfigureActivity activity;
    public final yz6 viewModelHolder;
    public final int mode;

    public WidgetConfigClickListener(DetailWidgetConfigureActivity activity, yz6 viewModelHolder, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.viewModelHolder = viewModelHolder;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        yz6 viewModelHolder = this.viewModelHolder;
        DetailWidgetConfigureActivity activity = this.activity;

        switch (mode) {
            case 0:
                lz2[] delegates = DetailWidgetConfigureActivity.bindingDelegates;
                oq.W(activity, viewModelHolder.e);
                ((e47) activity.viewModel.getValue()).m(xw6.FAVORITE);
                break;
            default:
                ((e47) activity.viewModel.getValue()).m(xw6.SEARCH);
                oq.q0(viewModelHolder.i);
                break;
        }
    }
}
