/*
 * 替身：androidx.databinding:viewbinding 在这里的 Maven 仓库中没有可用版本，
 * 这是本项目按 databinding/ 下各绑定类的调用自己写的最小实现，随主代码一起编译。
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public final class ViewBindings {
    private ViewBindings() {}

    /** 在 rootView 的后代（不含它自己）中找 id 对应的视图，找不到返回 null。 */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
