/*
 * Holds the views of the sign-up form, seven text inputs, a line of text above them and a
 * container for buttons, in final public fields so the screen code can read and fill them
 * directly. The inflate overloads build the layout and pass its root to bind. bind resolves all
 * nine children by id in a fixed order and throws at the first that is missing, so a binding
 * exists only when every field points at a real view. Nothing else is stored, and each field stays
 * tied to the tree that was bound.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devspark.robototextview.widget.RobotoTextView;

import ru.belrolia.dynamics.R;

public final class FragmentSignUpBinding implements ViewBinding {
    /**
     * Outermost view of the layout; bind casts the root to RelativeLayout, so any other top-level
     * type ends in ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout buttonsLayoutContainer;

    @NonNull
    public final EditText companyEditText;

    @NonNull
    public final EditText eMailEditText;

    @NonNull
    public final EditText lastNameEditText;

    @NonNull
    public final EditText nameEditText;

    @NonNull
    public final EditText phoneNumberEditText;

    @NonNull
    public final EditText positionEditText;

    @NonNull
    public final EditText professionEditText;

    @NonNull
    public final RobotoTextView signUpInscription;

    private FragmentSignUpBinding(@NonNull RelativeLayout rootView,
                                  @NonNull LinearLayout buttonsLayoutContainer,
                                  @NonNull EditText companyEditText,
                                  @NonNull EditText eMailEditText,
                                  @NonNull EditText lastNameEditText,
                                  @NonNull EditText nameEditText,
                                  @NonNull EditText phoneNumberEditText,
                                  @NonNull EditText positionEditText,
                                  @NonNull EditText professionEditText,
                                  @NonNull RobotoTextView signUpInscription) {
        this.rootView = rootView;
        this.buttonsLayoutContainer = buttonsLayoutContainer;
        this.companyEditText = companyEditText;
        this.eMailEditText = eMailEditText;
        this.lastNameEditText = lastNameEditText;
        this.nameEditText = nameEditText;
        this.phoneNumberEditText = phoneNumberEditText;
        this.positionEditText = positionEditText;
        this.professionEditText = professionEditText;
        this.signUpInscription = signUpInscription;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params; the caller is responsible for adding
        // getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater returns the inflated root rather than the parent; the
        // parent, when given, is used only to create layout params.
        View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSignUpBinding bind(@NonNull View rootView) {
        int id;
        // Setting id just before each lookup means that after a break it holds the id of the view
        // that was not found, which the code after the block turns into an error message.
        missingId:
        {
            id = R.id.buttons_layout_container;
            LinearLayout buttonsLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayoutContainer == null) {
                break missingId;
            }

            id = R.id.company_edit_text;
            // All seven EditText lookups are required in the same way; a form layout that leaves
            // out any input, such as the profession field, cannot be bound at all.
            EditText companyEditText = ViewBindings.findChildViewById(rootView, id);
            if (companyEditText == null) {
                break missingId;
            }

            id = R.id.e_mail_edit_text;
            EditText eMailEditText = ViewBindings.findChildViewById(rootView, id);
            if (eMailEditText == null) {
                break missingId;
            }

            id = R.id.last_name_edit_text;
            EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (lastNameEditText == null) {
                break missingId;
            }

            id = R.id.name_edit_text;
            EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nameEditText == null) {
                break missingId;
            }

            id = R.id.phone_number_edit_text;
            EditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberEditText == null) {
                break missingId;
            }

            id = R.id.position_edit_text;
            EditText positionEditText = ViewBindings.findChildViewById(rootView, id);
            if (positionEditText == null) {
                break missingId;
            }

            id = R.id.profession_edit_text;
            EditText professionEditText = ViewBindings.findChildViewById(rootView, id);
            if (professionEditText == null) {
                break missingId;
            }

            id = R.id.sign_up_inscription;
            RobotoTextView signUpInscription = ViewBindings.findChildViewById(rootView, id);
            if (signUpInscription == null) {
                break missingId;
            }

            // Reached only when every one of the nine lookups returned a view; the root is cast
            // here, not looked up.
            return new FragmentSignUpBinding((RelativeLayout) rootView, buttonsLayoutContainer,
                    companyEditText, eMailEditText, lastNameEditText, nameEditText,
                    phoneNumberEditText, positionEditText, professionEditText, signUpInscription);
        }
        // Example: if name_edit_text is missing but every view before it in lookup order exists,
        // id is R.id.name_edit_text and the message is the prefix plus that id's full resource
        // name, even if later views are missing as well.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
