// Stand-in for the third-party "rate this app" dialog this app used (its package was stripped to `ratedialog`), not
// the real library: written from this app's call in MainMenu_2022. A framework DialogFragment built in code: a
// coloured header with the app icon and title, a short message and three buttons — rate (opens the app's store page),
// send feedback (an e-mail to the support address) and later (closes). Its texts are fixed English strings.
package ratedialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateDialog extends DialogFragment {
    private static final String ARG_PACKAGE = "package", ARG_APP_NAME = "app_name", ARG_EMAIL = "email",
            ARG_HEADER = "header_color", ARG_BACKGROUND = "background_color", ARG_TITLE = "title_color",
            ARG_TEXT = "text_color", ARG_BUTTON = "button_color", ARG_ICON = "icon", ARG_CANCELABLE = "cancelable";

    /** Collects the dialog's settings; build() makes the dialog, which the caller then shows. */
    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String appPackageName, String appName) {
            args.putString(ARG_PACKAGE, appPackageName);
            args.putString(ARG_APP_NAME, appName);
        }

        public Builder setSupportEmail(String email) {
            args.putString(ARG_EMAIL, email);
            return this;
        }

        public Builder setHeaderColor(int color) {
            args.putInt(ARG_HEADER, color);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            args.putInt(ARG_BACKGROUND, color);
            return this;
        }

        public Builder setTitleColor(int color) {
            args.putInt(ARG_TITLE, color);
            return this;
        }

        public Builder setTextColor(int color) {
            args.putInt(ARG_TEXT, color);
            return this;
        }

        public Builder setButtonColor(int color) {
            args.putInt(ARG_BUTTON, color);
            return this;
        }

        public Builder setIcon(int drawableId) {
            args.putInt(ARG_ICON, drawableId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            args.putBoolean(ARG_CANCELABLE, cancelable);
            return this;
        }

        public RateDialog build() {
            RateDialog dialog = new RateDialog();
            dialog.setArguments(new Bundle(args));
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String appName = args.getString(ARG_APP_NAME, "");
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setCancelable(args.getBoolean(ARG_CANCELABLE, true));

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(args.getInt(ARG_BACKGROUND, 0xFFFFFFFF));

        LinearLayout header = new LinearLayout(getActivity());
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        header.setBackgroundColor(args.getInt(ARG_HEADER, 0xFF444444));
        if (args.getInt(ARG_ICON, 0) != 0) {
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(args.getInt(ARG_ICON));
            header.addView(icon, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        }
        TextView title = new TextView(getActivity());
        title.setText("Rate " + appName);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(args.getInt(ARG_TITLE, 0xFFFFFFFF));
        title.setPadding(pad, 0, 0, 0);
        header.addView(title);
        root.addView(header);

        TextView message = new TextView(getActivity());
        message.setText("If you enjoy " + appName + ", please take a moment to rate it. Thanks for your support!");
        message.setTextColor(args.getInt(ARG_TEXT, 0xFF000000));
        message.setPadding(pad, pad, pad, pad);
        root.addView(message);

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(pad / 2, 0, pad / 2, pad / 2);
        addButton(buttons, args, "Later", this::dismiss);
        if (args.getString(ARG_EMAIL) != null) addButton(buttons, args, "Feedback", this::sendFeedback);
        addButton(buttons, args, "Rate", this::openStorePage);
        root.addView(buttons);

        return new AlertDialog.Builder(getActivity()).setView(root).create();
    }

    private void addButton(LinearLayout parent, Bundle args, String text, Runnable action) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setTextColor(args.getInt(ARG_BUTTON, 0xFF000000));
        button.setBackgroundColor(0x00000000);
        button.setOnClickListener(v -> action.run());
        parent.addView(button);
    }

    private void openStorePage() {
        String pkg = getArguments().getString(ARG_PACKAGE, "");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
        dismiss();
    }

    private void sendFeedback() {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getArguments().getString(ARG_EMAIL)));
        mail.putExtra(Intent.EXTRA_SUBJECT, getArguments().getString(ARG_APP_NAME, "") + " feedback");
        try {
            startActivity(Intent.createChooser(mail, "Send feedback"));
        } catch (ActivityNotFoundException ignored) {
            // no mail app on this device
        }
        dismiss();
    }
}
