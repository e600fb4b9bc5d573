/*
 * Shows a test page with a title bar and an image, and makes the host activity's window draw under
 * the status bar where the platform allows. onCreateView inflates the layout, sets window flags by
 * API level, tells the title bar whether that immersive mode is on, and loads an image with Glide.
 */
package com.ralvavio.hzf.views.fragment;

import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.widgit.TitleBar;

public class TestFragment extends Fragment implements View.OnClickListener {

  TitleBar titleBar;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_test, container, false);
    ButterKnife.bind(this, view);
    boolean immersive = false;
    // API 19 and 20 get a translucent status bar; API 21 and up instead clear the translucent
    // flags, lay content out behind the status bar and paint that bar transparent. Below 19 the
    // window is untouched and immersive stays false. The flags belong to the activity's window, so
    // they remain after this fragment is hidden.
    if (hasKitKat() && !hasLollipop()) {
      immersive = true;
      getActivity().getWindow().addFlags(FLAG_TRANSLUCENT_STATUS);
    } else if (hasLollipop()) {
      immersive = true;
      Window window = getActivity().getWindow();
      window.clearFlags(FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION);
      window.getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE
              | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
    titleBar = (TitleBar) view.findViewById(R.id.title_bar);
    titleBar.setImmersive(immersive);
    titleBar.setLeftImageResource(R.mipmap.topbar_call_icon);

    ImageView imageView = (ImageView)view.findViewById(R.id.iv);

    // Glide.with(this) ties the image load to this fragment's lifecycle.
    Glide.with(this)
            .load(R.mipmap.fengjing)
            .into(imageView);

    return view;
  }



  public static boolean hasKitKat() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  public static boolean hasLollipop() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  @Override
  public void onClick(View v) {

  }

}
