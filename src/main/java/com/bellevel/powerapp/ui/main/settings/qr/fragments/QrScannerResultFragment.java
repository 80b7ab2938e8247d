/*
 * Displays one scan outcome passed in as a parcelable message. newInstance stores the message in
 * the arguments bundle and onCreateView reads it back to fill the title, detail line and icon.
 */
package com.bellevel.powerapp.ui.main.settings.qr.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.databinding.FragmentQrScannerResultBinding;
import com.bellevel.powerapp.ui.main.settings.qr.model.QrResultMessage;

/**
 * Shows the outcome of a scanned code: a title, a line of detail and a success or failure icon.
 * Its button acts as Back.
 */
public class QrScannerResultFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreateView.
     */
    private static final String ARG_MESSAGE = "message";

    public static QrScannerResultFragment newInstance(@NonNull QrResultMessage message) {
        QrScannerResultFragment fragment = new QrScannerResultFragment();
        Bundle args = new Bundle();
        // Storing the message in arguments lets a recreated fragment show it again.
        args.putParcelable(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentQrScannerResultBinding binding = FragmentQrScannerResultBinding.inflate(inflater, container, false);
        // Precondition: built through newInstance; with no arguments requireArguments throws, and
        // a bundle lacking the key yields a null message that fails below.
        QrResultMessage message = requireArguments().getParcelable(ARG_MESSAGE);

        binding.scanQrTitle.setText(R.string.qr_scanner_label);
        binding.qrResultTitle.setText(message.getTitle());
        binding.qrResultInfo.setText(message.getSubtitle());
        // A successful result shows the success icon; any other result shows the error icon.
        binding.qrSuccessIcon.setImageResource(message.isSuccess() ? R.drawable.ic_success : R.drawable.ic_error_unknown);
        binding.qrResultConfirmBtn.setText(R.string.action_ok);
        // Hands the press to the activity's normal back handling.
        binding.qrResultConfirmBtn.setOnClickListener(v -> requireActivity().onBackPressed());
        return binding.getRoot();
    }
}
