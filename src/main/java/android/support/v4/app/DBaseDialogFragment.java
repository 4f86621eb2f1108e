package android.support.v4.app;

import androidx.fragment.app.DialogFragment;

/**
 * Desc:DialogFragment 的底层（项目自己的类，放在 DDialogFragment 引用的包里）。
 * DDialogFragment builds on it with androidx's DialogFragment: show(FragmentManager, String) with
 * getSupportFragmentManager(), getDialog(), dismiss().
 */
public abstract class DBaseDialogFragment extends DialogFragment {
}
