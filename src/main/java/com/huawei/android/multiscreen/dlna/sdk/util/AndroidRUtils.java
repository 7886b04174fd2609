/*
 * Uses reflection to read resource ids from the platform's internal `com.android.internal.R` class
 * into the public static fields below. Creating an instance fills them in. Until then, the int
 * fields hold 0 and the lists are null. The constructor walks the nested classes of that R class.
 * From `R$styleable` it copies progress bar, seek bar and theme attribute indices and arrays. From
 * `R$attr` it copies the two style attributes, and from `R$id` the two progress view ids.
 */
package com.huawei.android.multiscreen.dlna.sdk.util;

import java.util.ArrayList;
import java.util.List;

public class AndroidRUtils {

    public static int progressBarStyle;//attr

    public static int seekBarStyle;

    public static int id_progress;

    public static int id_secondaryProgress;

    public static int ProgressBar_progressDrawable;

    public static int ProgressBar_indeterminateDuration;

    /**
     * Boxed copy of the styleable `ProgressBar` int array, in the same order, so position j in the
     * list equals index j in the array; null until the constructor reads it.
     */
    public static List<Integer> ProgressBar;
    
    public static int SeekBar_thumb;

    public static int SeekBar_thumbOffset;

    public static int ProgressBar_minWidth;

    public static int ProgressBar_maxWidth;

    public static int ProgressBar_minHeight;

    public static int ProgressBar_maxHeight;

    public static int ProgressBar_indeterminateBehavior;

    public static int ProgressBar_interpolator;

    public static int ProgressBar_max;

    public static int ProgressBar_progress;

    public static int ProgressBar_secondaryProgress;

    public static int ProgressBar_indeterminateDrawable;

    public static int ProgressBar_indeterminateOnly;

    public static int ProgressBar_indeterminate;

    public static int Theme_disabledAlpha;

    public static List<Integer> SeekBar;
    public static List<Integer> Theme;

    /**
     * Package-private, so only code in this package can trigger the lookup. Each construction
     * reads the fields again and overwrites the shared static values.
     */
    @SuppressWarnings("rawtypes")
    AndroidRUtils(){
        final String ANDROID_R = "com.android.internal.R";
        Class[] classes = null;
        
        try {
            // If the internal R class cannot be loaded, the stack trace is printed and `classes`
            // stays null.
            classes = Class.forName(ANDROID_R).getDeclaredClasses();
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        // With no classes found, every field keeps its previous value, which is 0 or null on a
        // first run.
        if (classes == null) {
            return;
        }
        
        for(int i=0;i<classes.length;i++){
            Class cla = classes[i];
            // Each nested class has its own try. If a field is missing, the rest of that class's
            // block is skipped, but values already assigned are kept and the loop goes on to the
            // next nested class.
            try {
                if ("com.android.internal.R$styleable".equals(cla.getName())) {
                    ProgressBar_progressDrawable = cla.getField("ProgressBar_progressDrawable").getInt(null);
                    ProgressBar_indeterminateDuration = cla.getField("ProgressBar_indeterminateDuration").getInt(null);
                    int[] intProgressbar = (int[])cla.getField("ProgressBar").get(null);
                    ProgressBar = new ArrayList<Integer>();
                    for (int j = 0; j < intProgressbar.length; j++) {
                        int value = intProgressbar[j];
                        ProgressBar.add(value);
                    }
                    // The list is created before the `Theme` array is read. If that read fails,
                    // `Theme` is left as an empty list and `SeekBar` is never reassigned, so it
                    // stays null on a first run.
                    Theme = new ArrayList<Integer>();
                    int[] intTheme = (int[])cla.getField("Theme").get(null);
                    for (int j = 0; j < intTheme.length; j++) {
                        int value = intTheme[j];
                        Theme.add(value);
                    }
                    // Same order as above: the list exists before `SeekBar` is read, so a failed
                    // read leaves it empty rather than null.
                    SeekBar = new ArrayList<Integer>();
                    int[] intSeekbar = (int[])cla.getField("SeekBar").get(null);
                    for (int j = 0; j < intSeekbar.length; j++) {
                        int value = intSeekbar[j];
                        SeekBar.add(value);
                    }
                    ProgressBar_minWidth = cla.getField("ProgressBar_minWidth").getInt(null);
                    ProgressBar_maxWidth = cla.getField("ProgressBar_maxWidth").getInt(null);
                    ProgressBar_minHeight = cla.getField("ProgressBar_minHeight").getInt(null);
                    ProgressBar_maxHeight = cla.getField("ProgressBar_maxHeight").getInt(null);
                    ProgressBar_indeterminateBehavior = cla.getField("ProgressBar_indeterminateBehavior").getInt(null);
                    ProgressBar_interpolator = cla.getField("ProgressBar_interpolator").getInt(null);
                    ProgressBar_max = cla.getField("ProgressBar_max").getInt(null);
                    ProgressBar_progress = cla.getField("ProgressBar_progress").getInt(null);
                    ProgressBar_secondaryProgress = cla.getField("ProgressBar_secondaryProgress").getInt(null);
                    ProgressBar_indeterminateDrawable = cla.getField("ProgressBar_indeterminateDrawable").getInt(null);
                    ProgressBar_indeterminateOnly = cla.getField("ProgressBar_indeterminateOnly").getInt(null);
                    ProgressBar_indeterminate = cla.getField("ProgressBar_indeterminate").getInt(null);
                    SeekBar_thumb = cla.getField("SeekBar_thumb").getInt(null);
                    SeekBar_thumbOffset = cla.getField("SeekBar_thumbOffset").getInt(null);
                    Theme_disabledAlpha = cla.getField("Theme_disabledAlpha").getInt(null);
                }else if("com.android.internal.R$attr".equals(cla.getName())){
                    progressBarStyle = cla.getField("progressBarStyle").getInt(null);
                    seekBarStyle = cla.getField("seekBarStyle").getInt(null);
                }else if("com.android.internal.R$id".equals(cla.getName())){
                    // The `R$id` fields are named `progress` and `secondaryProgress` and are
                    // stored under the `id_` prefixed names.
                    id_progress = cla.getField("progress").getInt(null);
                    id_secondaryProgress = cla.getField("secondaryProgress").getInt(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
