/*
 * Binds the RelativeLayout rooted content_add_user_feed layout, exposing one RecyclerView and two
 * EditTexts as final fields. Both inflate overloads go through bind, which looks up each child by
 * id in a fixed order and builds the binding only when all three are found. The binding keeps no
 * other state, and bind can also be applied to a view inflated elsewhere. The root must be a
 * RelativeLayout or the cast in bind fails.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class ContentAddUserFeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentAddUserFeedList;

  @NonNull
  public final EditText contentAddUserFeedNameEditText;

  @NonNull
  public final EditText contentAddUserFeedQueryEditText;

  private ContentAddUserFeedBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentAddUserFeedList,
      @NonNull EditText contentAddUserFeedNameEditText,
      @NonNull EditText contentAddUserFeedQueryEditText) {
    this.rootView = rootView;
    this.contentAddUserFeedList = contentAddUserFeedList;
    this.contentAddUserFeedNameEditText = contentAddUserFeedNameEditText;
    this.contentAddUserFeedQueryEditText = contentAddUserFeedQueryEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddUserFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddUserFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that attaching happens only once, through addView below.
    // Parent still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.content_add_user_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddUserFeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The only way out of this block other than break is the return at its end. Reaching the code
    // after the block therefore means one lookup returned null, and id holds that lookup's id.
    missingId: {
      id = R.id.content_add_user_feed_list;
      RecyclerView contentAddUserFeedList = ViewBindings.findChildViewById(rootView, id);
      if (contentAddUserFeedList == null) {
        break missingId;
      }

      id = R.id.content_add_user_feed_name_edit_text;
      EditText contentAddUserFeedNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentAddUserFeedNameEditText == null) {
        break missingId;
      }

      id = R.id.content_add_user_feed_query_edit_text;
      EditText contentAddUserFeedQueryEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentAddUserFeedQueryEditText == null) {
        break missingId;
      }

      // The views are checked in the order list, name text, query text. A missing view is reported
      // only after every earlier one was found.
      return new ContentAddUserFeedBinding((RelativeLayout) rootView, contentAddUserFeedList,
          contentAddUserFeedNameEditText, contentAddUserFeedQueryEditText);
    }
    // For example, if the list is found but the name edit text is not, id is still
    // content_add_user_feed_name_edit_text. getResourceName then yields a full name ending in
    // id/content_add_user_feed_name_edit_text, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
