/*
 * Lists each installed package holding the INTERNET permission, with its label and icon, as a
 * checkable entry in the bound layout. Entries start checked when their package is in the list
 * passed to of. The RESULT key names both the argument list and the fragment result. Confirming
 * posts the checked package names to the parent fragment manager, and cancel posts nothing.
 */
package ee.wireguard.android.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ee.veltefen.uniquevpn.R;
import ee.veltefen.uniquevpn.binding.AppListDialogFragmentBinding;
import ee.wireguard.android.model.Config;
import ee.wireguard.android.util.ConfigMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The app picker: the installed apps that use the network, the given ones checked. Its result (key RESULT) is the
 * packages checked when the user confirms.
 */
public class AppListDialogFragment extends DialogFragment {
    public static final String RESULT = "excluded_apps";
    /**
     * Filled in onCreateDialog and read again by the confirm button, so the reported checks are
     * the state the entries hold at confirm time.
     */
    private final ConfigMap<String, Config> apps = new ConfigMap<>();

    public static AppListDialogFragment of(List<String> excludedApps) {
        AppListDialogFragment fragment = new AppListDialogFragment();
        Bundle arguments = new Bundle();
        // The list is copied into an ArrayList, since putStringArrayList takes only that type.
        arguments.putStringArrayList(RESULT, new ArrayList<>(excludedApps));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppListDialogFragmentBinding binding = AppListDialogFragmentBinding.inflate(getLayoutInflater(), null, false);
        binding.setFragment(this);
        binding.setItems(apps);
        List<String> excluded = requireArguments().getStringArrayList(RESULT);
        PackageManager packages = requireContext().getPackageManager();
        // Flags 0 request no extra package details; only the package name and application info are
        // used.
        for (PackageInfo app : packages.getPackagesHoldingPermissions(new String[] {Manifest.permission.INTERNET}, 0)) {
            apps.add(new Config(app.packageName, String.valueOf(app.applicationInfo.loadLabel(packages)),
                    app.applicationInfo.loadIcon(packages), excluded.contains(app.packageName)));
        }
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .setPositiveButton(R.string.wg_exclude, (dialog, which) -> {
                    ArrayList<String> checked = new ArrayList<>();
                    for (Config app : apps) {
                        // Names are reported in list order; for example, two of five entries
                        // checked give a two-name list.
                        if (app.isChecked()) checked.add(app.getPackageName());
                    }
                    Bundle result = new Bundle();
                    result.putStringArrayList(RESULT, checked);
                    getParentFragmentManager().setFragmentResult(RESULT, result);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
