/*
 * Renders an informational ticker card and lets the user share a snapshot of it. The card shows a
 * coloured period label, a clock, a headline, text and an optional GIF. The period step also looks
 * up the current game and passes the event to the reaction view. A share click from the reaction
 * view hides the share buttons and draws the content layout into a bitmap. The bitmap is written
 * as a PNG to the cache directory, wrapped in a FileProvider URI and sent with an ACTION_SEND
 * intent, and then the buttons are shown again.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import de.zalrinia.amfa.AppConfig;
import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.DrawableIds;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.data.dao.GameDao;
import de.zalrinia.amfa.data.entity.Competition;
import de.zalrinia.amfa.data.entity.Game;
import de.zalrinia.amfa.data.entity.TickerEvent;
import de.zalrinia.amfa.databinding.TickerCardBinding;
import de.zalrinia.amfa.feature.gameday.livecenter.ticker.GifInfo;
import de.zalrinia.xrandroid.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.IllegalFormatConversionException;
import java.util.Locale;

public class TickerInfoViewHolder extends BaseTickerViewHolder implements View.OnClickListener {
    private final TickerCardBinding binding;
    /**
     * This field shadows the base class field, and both hold the root view's context.
     */
    private final Context context;

    public TickerInfoViewHolder(TickerCardBinding binding) {
        super(binding.getRoot());
        context = binding.getRoot().getContext();
        this.binding = binding;
        binding.tickerReaction.setShareClickListener(this);
    }

    private Bitmap captureView(View view) {
        // The bitmap uses the view's last measured size; a zero width or height makes createBitmap
        // throw.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return returnedBitmap;
    }

    private void setShareVisible(boolean hidden) {
        // Passing true hides both the reaction view's share button and the info share button;
        // passing false shows them.
        int visibility = hidden ? View.GONE : View.VISIBLE;
        binding.tickerReaction.setShareButtonVisibility(visibility);
        binding.tickerInfo.shareButton.setVisibility(visibility);
    }

    private boolean isStorageMounted() {
        // Only the external storage state is checked, while the image itself is written to the app
        // cache directory.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private Uri saveBitmapToUri(Bitmap bitmap) {
        Uri uri = null;
        File cacheDir = new File(context.getCacheDir(), "ticker");
        try {
            cacheDir.mkdirs();
            // There is one file per event server id, so sharing the same event again overwrites
            // its earlier image.
            File bmpFile = new File(cacheDir, "ticker_" + event.getServerId() + ".png");
            FileOutputStream outputStream = new FileOutputStream(bmpFile);
            // PNG is lossless, so the quality value 90 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            // Returns null when writing fails. The FileProvider authority comes from
            // AppConfig.getAuthority.
            uri = FileProvider.getUriForFile(context, AppConfig.getAuthority(context), bmpFile);
        } catch (IOException e) {
            // Any IOException while writing leaves uri null, which makes onClick skip the share
            // intent.
            Log.d("tag", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        return uri;
    }

    private void bindGif() {
        GifInfo gifInfo = event.getGif();
        // setGif is only called for a non-null GIF; otherwise the view is just hidden.
        boolean visible = gifInfo != null;

        binding.gifView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            binding.gifView.setGif(gifInfo);
        }
    }

    private void bindText() {
        String details = event.getText();
        binding.titleText.setText(details);
        binding.titleText.setVisibility(StringUtils.isEmpty(details) ? View.GONE : View.VISIBLE);
    }

    private void bindHeadline() {
        String headline = event.getHeadline();
        binding.subtitleText.setText(headline);
        binding.subtitleText.setVisibility(StringUtils.isEmpty(headline) ? View.GONE : View.VISIBLE);
    }

    private void bindPeriod() {
        String period = "";
        int colorId = ColorIds.tickerInfoBackground;

        // The current game is looked up on every bind but is only used for period 4.
        Game game = GameDao.getInstance().findCurrentGame();

        // Clock minutes at or beyond the period length always mean intermission with the default
        // background, whatever the period.
        if (event.getMinutes() >= Game.MINUTES_PER_PERIOD) {
            period = context.getString(StringResourceIds.intermission);
        } else {
            switch (event.getPeriod()) {
                case 0:
                    colorId = ColorIds.tickerInfoAccent;
                    period = context.getString(StringResourceIds.pregame);
                    break;
                case 4:
                    // When the current game's competition type is PO, the label gets a "1. "
                    // prefix. A null game or type falls back to the plain label.
                    if (game != null && game.getCompetitionType() != null
                            && game.getCompetitionType() == Competition.Type.PO) {
                        period = "1. " + context.getString(StringResourceIds.overtime);
                    } else {
                        period = context.getString(StringResourceIds.overtime);
                    }
                    break;
                case 5:
                    period = context.getString(StringResourceIds.shootout);
                    break;
                case 6:
                    // Period 6 at 0:00 shows game end on the default colour; any other clock shows
                    // the final result on the accent colour.
                    if ((event.getSeconds() + event.getMinutes()) == 0) {
                        period = context.getString(StringResourceIds.gameEnd);
                    } else {
                        colorId = ColorIds.tickerInfoAccent;
                        period = context.getString(StringResourceIds.finalResult);
                    }
                    break;
                default:
                    try {
                        // For example, period 1 at 0:00 shows game start. Period 2 at 12:30 shows
                        // "2. " followed by the period string, unless it is an intermission event.
                        if (event.getPeriod() == 1 && (event.getSeconds() + event.getMinutes()) == 0) {
                            period = context.getString(StringResourceIds.gameStart);
                        } else if (event.isIntermissionEvent()) {
                            period = context.getString(StringResourceIds.intermission);
                        } else {
                            period = String.format(Locale.getDefault(), "%d. %s", event.getPeriod(),
                                    context.getString(StringResourceIds.period));
                        }
                    } catch (IllegalFormatConversionException e) {
                        Log.e("TickerInfoViewHolder", "Couldn't format ticker period text.", e);
                    }
                    break;
            }
        }

        // The same colour fills the card and tints the info image drawable when one is set.
        int color = ContextCompat.getColor(context, colorId);
        binding.cardView.setCardBackgroundColor(color);
        if (binding.tickerInfo.image.getDrawable() != null) {
            binding.tickerInfo.image.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        binding.tickerInfo.titleText.setText(period);

        binding.tickerReaction.setTickerEvent(event);
    }

    @SuppressLint("DefaultLocale")
    private void bindClock() {
        // Only periods 1 to 4 outside an intermission count as running play.
        boolean duringGame = event.getPeriod() >= 1 && event.getPeriod() <= 4 && !event.isIntermissionEvent();

        // The clock is blank at 0:00, at or beyond the period length, or outside running play.
        // Otherwise 5 minutes and 3 seconds give 5:03.
        String clock = (event.getMinutes() + event.getSeconds()) == 0
                || (event.getMinutes() >= Game.MINUTES_PER_PERIOD || !duringGame)
                ? ""
                : String.format("%d:%02d", event.getMinutes(), event.getSeconds());

        binding.tickerInfo.icon.setImageResource(DrawableIds.iconClock);
        binding.tickerInfo.subtitleText.setText(clock);
    }

    private void shareImage(Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // This lets the receiving app read the FileProvider URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(StringResourceIds.shareText));
        context.startActivity(share);
    }

    @Override
    public void bind(TickerEvent event) {
        this.event = event;

        // Each step reads the event field set above, so it must be assigned first.
        bindPeriod();
        bindClock();
        bindHeadline();
        bindText();
        bindGif();
    }

    @Override
    public void onClick(View view) {
        if (!isStorageMounted()) {
            return;
        }

        // The buttons are hidden so they do not appear in the captured image. They are shown again
        // afterwards whether or not a URI was produced.
        setShareVisible(true);
        Bitmap bitmap = captureView(binding.contentLayout);
        Uri uri = saveBitmapToUri(bitmap);
        if (uri != null) {
            shareImage(uri);
        }
        setShareVisible(false);
    }
}
