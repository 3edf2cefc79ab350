/*
 * Picks a camera size by sorting the candidates by ascending width and taking the first one wider
 * than maxWidth whose aspect ratio is near 1.3. If none qualifies, the widest candidate is
 * returned, and an empty list gives null. Sorting reorders the caller's list in place.
 */
package com.example.ivy.first;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizeChooser{
    private static CameraSizeChooser instance;
    private final SizeComparator comparator=new SizeComparator();

    private CameraSizeChooser(){
        super();
    }

    public static CameraSizeChooser getInstance(){
        if (instance==null){
            instance=new CameraSizeChooser();
        }
        return instance;
    }

    public Camera.Size chooseSize(List<Camera.Size> choices,int maxWidth){
        Collections.sort(choices,comparator);
        Camera.Size pictureSize=null;
        for (int i=0;i<choices.size();i++){

            pictureSize=choices.get(i);
        if (pictureSize.width>maxWidth
                &&isAspectRatioClose(pictureSize,1.3f)){
            break;
        }
    }

    return pictureSize;
}

/**
 * Uses the same selection rule as chooseSize, offered separately for preview sizes.
 */
public Camera.Size chooseSizeForPreview(List<Camera.Size>choices,int maxWidth){
        Collections.sort(choices,comparator);
        Camera.Size pictureSize=null;
        for(int i=0;i<choices.size();i++){
            pictureSize=choices.get(i);
            if (pictureSize.width>maxWidth&&isAspectRatioClose(pictureSize,1.3f))
                break;
        }
        return pictureSize;

}

    public class SizeComparator implements Comparator{
        @Override
        public int compare(Object lhs,Object rhs) {
            return compareSizes((Camera.Size)lhs, (Camera.Size)rhs);
        }

        /**
         * Orders by width alone, so sizes of equal width compare as equal whatever their height,
         * and the stable sort keeps their input order.
         */
        public int compareSizes(Camera.Size left, Camera.Size right) {
            if (left.width == right.width) {
                return 0;
            } else if (left.width > right.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Accepts ratios from about 1.1 to 1.5. For example, 1280x960 gives 1.333 and passes, while
     * 1920x1080 gives 1.778 and fails.
     */
    public boolean isAspectRatioClose(Camera.Size size, float targetRatio) {
        float actualRatio = (float) size.width / (float) size.height;
        return Math.abs(actualRatio - targetRatio) <= .2;
    }
}
