/*
 * Each view gets its own dispatcher with a fixed source id, so one ClickHandler can serve every
 * clickable view of a binding and tell the views apart by that id.
 */
package hik.business.sight.tvisiononline.generated.callback;

/**
 * Click callback the data-binding compiler writes for a layout's onClick expressions: it hands the
 * click to the binding with the id of the view's expression.
 */
public final class ClickDispatcher implements android.view.View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public ClickDispatcher(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void onClick(int sourceId, android.view.View callbackArg_0);
    }
}
