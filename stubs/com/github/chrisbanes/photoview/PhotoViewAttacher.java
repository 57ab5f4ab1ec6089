// Stand-in for PhotoView 2.x's attacher (not served by a registry): hands on to the served PhotoView 1.2.4
// attacher, which does the pinch-zoom and pan.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    /**
     * Listener setters take the 1.x nested listener types, unlike 2.x, whose listeners are
     * top-level interfaces in this package.
     */
    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
