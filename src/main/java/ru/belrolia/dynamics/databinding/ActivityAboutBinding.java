/*
 * Binds the activity_about layout: a RelativeLayout root with four RobotoTextViews, three
 * AppCompatButtons, an ImageView and an AppCompatTextView. bind looks up all nine children by id
 * in a fixed order and builds the binding only if every one is found. Otherwise it throws, naming
 * the first missing id. The inflate overloads run the layout and pass its root to bind, so they
 * share that failure.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devspark.robototextview.widget.RobotoTextView;

import ru.belrolia.dynamics.R;

/**
 * Every public field is final and set once in the private constructor, so a binding always refers
 * to the views found at bind time.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RobotoTextView aboutAppCopyright;

  @NonNull
  public final RobotoTextView aboutAppUserId;

  @NonNull
  public final RobotoTextView aboutAppVersion;

  @NonNull
  public final RobotoTextView aboutText;

  @NonNull
  public final AppCompatButton cookiePolicy;

  @NonNull
  public final AppCompatButton grpcFeedback;

  @NonNull
  public final AppCompatButton privacyPolicy;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final AppCompatTextView usingRules;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull RobotoTextView aboutAppCopyright, @NonNull RobotoTextView aboutAppUserId,
      @NonNull RobotoTextView aboutAppVersion, @NonNull RobotoTextView aboutText,
      @NonNull AppCompatButton cookiePolicy, @NonNull AppCompatButton grpcFeedback,
      @NonNull AppCompatButton privacyPolicy, @NonNull ImageView splashLogo,
      @NonNull AppCompatTextView usingRules) {
    this.rootView = rootView;
    this.aboutAppCopyright = aboutAppCopyright;
    this.aboutAppUserId = aboutAppUserId;
    this.aboutAppVersion = aboutAppVersion;
    this.aboutText = aboutText;
    this.cookiePolicy = cookiePolicy;
    this.grpcFeedback = grpcFeedback;
    this.privacyPolicy = privacyPolicy;
    this.splashLogo = splashLogo;
    this.usingRules = usingRules;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, which bind
    // expects. The parent only supplies layout params unless attachToParent adds the root to it.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is updated before each lookup, so it still names the
    // failing view after a break.
    int id;
    missingId: {
      // Lookups go in field order and only the first missing view is reported. For example, if
      // both about_text and splash_logo are absent, the message names about_text.
      id = R.id.about_app_copyright;
      RobotoTextView aboutAppCopyright = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppCopyright == null) {
        break missingId;
      }

      id = R.id.about_app_user_id;
      RobotoTextView aboutAppUserId = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppUserId == null) {
        break missingId;
      }

      id = R.id.about_app_version;
      RobotoTextView aboutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppVersion == null) {
        break missingId;
      }

      id = R.id.about_text;
      RobotoTextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.cookiePolicy;
      AppCompatButton cookiePolicy = ViewBindings.findChildViewById(rootView, id);
      if (cookiePolicy == null) {
        break missingId;
      }

      id = R.id.grpcFeedback;
      AppCompatButton grpcFeedback = ViewBindings.findChildViewById(rootView, id);
      if (grpcFeedback == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      AppCompatButton privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.using_rules;
      AppCompatTextView usingRules = ViewBindings.findChildViewById(rootView, id);
      if (usingRules == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast needs the root to be a
      // RelativeLayout.
      return new ActivityAboutBinding((RelativeLayout) rootView, aboutAppCopyright, aboutAppUserId,
          aboutAppVersion, aboutText, cookiePolicy, grpcFeedback, privacyPolicy, splashLogo,
          usingRules);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // instance one ending in about_app_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
