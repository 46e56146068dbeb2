package com.melsator.plantas.ui.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melsator.plantas.R;
import com.melsator.plantas.broadcasts.CoreBroadcasts;
import com.melsator.plantas.broadcasts.QrBroadcasts;
import com.melsator.plantas.models.Qr;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.repository.QrRepository;
import com.melsator.plantas.ui.base.BaseFragment;
import com.melsator.plantas.utils.QrManager;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * Scans QR codes from the camera preview. A code gives a QR id (the number it holds, or the last
 * number of a URL); once the server knows that QR, its id goes to QrManager, the Home banner is
 * switched on and the QR detail replaces this screen.
 */
public class QrScannerFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "QrScannerFragment";
    private static final Pattern QR_ID = Pattern.compile("(\\d+)\\D*$");

    @BindView(R.id.qrScannerSurfaceView) SurfaceView surfaceView;
    @BindView(R.id.qrScannerMessageTextView) TextView messageTextView;
    @BindView(R.id.qrScannerProgressBar) ProgressBar progressBar;

    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;
    private boolean surfaceReady = false;
    /** False while a decoded id is being looked up, so frames are not decoded meanwhile. */
    private boolean scanning = true;
    /**
     * Kept for getQrDetailSuccess, which stores this id rather than reading one from the reply.
     */
    private int scannedId;
    /**
     * Per fragment instance, so a new scanner screen asks again.
     */
    private boolean permissionAsked = false;

    public static QrScannerFragment newInstance() {
        return new QrScannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_scanner, container, false);
        ButterKnife.bind(this, view);
        surfaceView.getHolder().addCallback(this);
        return view;
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        toolbarHandlerInterface.setToolbar(getString(R.string.qr_scanner_title), ToolbarType.TITLE_WITH_BACK_NAVIGATION_TOOLBAR);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getContext() != null) {
            QrBroadcasts.register(getContext(), getQrDetailSuccess, "QR_SCANNER_GET_QR_DETAIL_SUCCESS");
            QrBroadcasts.register(getContext(), getQrDetailError, "QR_SCANNER_GET_QR_DETAIL_ERROR");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            QrBroadcasts.unregister(getContext(), getQrDetailSuccess);
            QrBroadcasts.unregister(getContext(), getQrDetailError);
        }
    }

    /**
     * The camera permission is asked once per screen; a refusal leaves the message up rather than
     * asking again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
            return;
        }
        // After a refusal, later resumes return here and leave the denied message showing.
        if (permissionAsked) return;
        permissionAsked = true;
        askCompactPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                openCamera();
            }

            @Override
            public void permissionDenied() {
                messageTextView.setText(R.string.qr_scanner_permission_denied);
            }

            @Override
            public void permissionForeverDenied() {
                messageTextView.setText(R.string.qr_scanner_permission_denied);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause and reopened in onResume, so it is never held
        // while the screen is in the background.
        releaseCamera();
    }

    private void openCamera() {
        // Guards against opening twice and against opening after a pause, since the permission
        // result can arrive once the fragment is no longer resumed.
        if (camera != null || !isResumed()) return;
        try {
            camera = Camera.open();
            // This rotates only what is shown; preview frames still arrive in the sensor's
            // orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            // The preview needs both an open camera and a ready surface. Whichever of this and
            // surfaceCreated comes second starts it.
            if (surfaceReady) startPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
            messageTextView.setText(R.string.qr_scanner_camera_error);
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "startPreview " + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame is delivered to a camera being
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        scanFrame(data, size.width, size.height);
    }

    /**
     * Decodes one preview frame (NV21, or any frame whose first width*height bytes are the
     * luminance) and hands a found code to onQrDecoded. True when a code was found.
     */
    public boolean scanFrame(byte[] data, int width, int height) {
        // Frames are dropped while a lookup is pending, so one code triggers a single request.
        if (!scanning || data == null) return false;
        String text = decodeFrame(data, width, height);
        if (text == null) return false;
        onQrDecoded(text);
        return true;
    }

    /**
     * The text of the QR code in the frame's luminance plane, or null when there is none.
     */
    public String decodeFrame(byte[] data, int width, int height) {
        try {
            // The crop is the whole frame, read as luminance only.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Runs on success and failure alike, so no decoder state carries over to the next
            // frame.
            reader.reset();
        }
    }

    /**
     * Takes the QR id out of the decoded text and asks the server for that QR.
     */
    public void onQrDecoded(String text) {
        int id = parseQrId(text);
        // Scanning stays on here, so the next frame with a valid code still goes through.
        if (id == 0) {
            messageTextView.setText(R.string.qr_scanner_invalid);
            return;
        }
        // Turned off before the request is sent, so frames arriving meanwhile send no second
        // lookup.
        scanning = false;
        scannedId = id;
        progressBar.setVisibility(View.VISIBLE);
        QrRepository.getQrDetail(id, "QR_SCANNER_GET_QR_DETAIL_SUCCESS", "QR_SCANNER_GET_QR_DETAIL_ERROR");
    }

    /**
     * "12" and "https://host/qr/12" both give 12; text with no number gives 0.
     */
    static int parseQrId(String text) {
        if (text == null) return 0;
        Matcher matcher = QR_ID.matcher(text.trim());
        if (matcher.find()) {
            try {
                // Digits beyond the int range, such as "99999999999", throw here and give 0.
                return Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * A known QR goes to QrManager and the Home banner, and Home opens its detail as it does for a
     * tap on the banner.
     */
    private BroadcastReceiver getQrDetailSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressBar.setVisibility(View.GONE);
            Qr qr = intent.getExtras().getParcelable("QR_DETAIL");
            if (qr == null) {
                // Scanning resumes, so the user can aim at a code again without leaving the
                // screen.
                scanning = true;
                Toast.makeText(context, getString(R.string.qr_detail_error), Toast.LENGTH_LONG).show();
                return;
            }
            // The id comes from the scan and not from the returned QR.
            QrManager.getInstance().setQrId(scannedId);
            CoreBroadcasts.isEnableScannedQrView();
            CoreBroadcasts.navigateToQrDetail();
        }
    };

    private BroadcastReceiver getQrDetailError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressBar.setVisibility(View.GONE);
            // Scanning resumes after a failed lookup, so the same code can be tried again.
            scanning = true;
            Toast.makeText(context, getString(R.string.qr_detail_error), Toast.LENGTH_LONG).show();
        }
    };
}
