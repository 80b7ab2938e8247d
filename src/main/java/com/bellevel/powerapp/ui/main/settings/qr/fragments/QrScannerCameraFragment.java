/*
 * Runs the camera side of QR scanning for a host that implements WbUriBarcodeProcessor. It keeps
 * the host while attached and its view binding while the view exists. Once the view is created it
 * registers itself with the host, which then drives startScanning and setQrScanResultMessage. Each
 * decoded string is parsed and passed to the host. Calls arriving when no view exists are ignored.
 */
package com.bellevel.powerapp.ui.main.settings.qr.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.uri.WbUriHandler;
import com.bellevel.powerapp.databinding.FragmentQrScannerCameraBinding;
import com.bellevel.powerapp.ui.main.settings.qr.QrScanner;
import com.bellevel.powerapp.ui.main.settings.qr.WbUriBarcodeProcessor;

/**
 * The camera half of the QR screen: the camera picture behind an overlay with a round window, and
 * a line for the scan result. While scanning is on, each code the camera reads goes to the host
 * activity (a WbUriBarcodeProcessor), parsed as a Bellevel URI.
 */
public class QrScannerCameraFragment extends Fragment implements QrScanner {

    /**
     * Set only if the attaching context implements the interface; otherwise scans and registration
     * go nowhere.
     */
    @Nullable
    private WbUriBarcodeProcessor processor;
    /**
     * Non-null only between onCreateView and onDestroyView; each public method checks it first.
     */
    @Nullable
    private FragmentQrScannerCameraBinding binding;

    public static QrScannerCameraFragment newInstance() {
        return new QrScannerCameraFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof WbUriBarcodeProcessor) {
            processor = (WbUriBarcodeProcessor) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        processor = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentQrScannerCameraBinding.inflate(inflater, container, false);
        // The overlay's tint comes from a color resource read through the inflater's context.
        binding.cameraOverlay.setImageDrawable(new CameraOverlayDrawable(ContextCompat.getColor(inflater.getContext(), R.color.black_60)));
        binding.scanQrTitle.setText(R.string.qr_scanner_label);
        binding.wrongQrIcon.setImageResource(R.drawable.ic_error_unknown);
        // Hidden until setQrScanResultMessage reports an error.
        binding.wrongQrIcon.setVisibility(View.GONE);
        binding.qrConnectionInfoText.setText(R.string.qr_scanner_message_initial_information);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host turns scanning on or off through startScanning as soon as this attaches.
        if (processor != null) {
            processor.attachQrScanner(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The host is told first, so it stops calling this scanner before the view goes away.
        if (processor != null) {
            processor.attachQrScanner(null);
        }
        if (binding != null) {
            // The preview must be stopped before the binding is cleared; afterwards
            // startScanning(false) would return early and could not reach it.
            binding.preview.stop();
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void startScanning(boolean start) {
        if (binding == null) {
            return;
        }
        if (start) {
            // The method reference sends every code the preview decodes to onCodeScanned.
            binding.preview.start(this::onCodeScanned);
        } else {
            binding.preview.stop();
        }
    }

    @Override
    public void setQrScanResultMessage(String message, boolean isError) {
        if (binding == null) {
            return;
        }
        binding.qrConnectionInfoText.setText(message);
        binding.wrongQrIcon.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    private void onCodeScanned(String rawValue) {
        if (processor != null) {
            // Whatever parse returns, null included, goes to the host; the host decides what an
            // unrecognised code means.
            processor.processWbUri(WbUriHandler.parse(rawValue));
        }
    }
}
