// Stand-in for the PhotoView library's uk.co.senab.photoview.PhotoView (no registry serves it):
// an ImageView that a PhotoViewAttacher makes zoomable.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
