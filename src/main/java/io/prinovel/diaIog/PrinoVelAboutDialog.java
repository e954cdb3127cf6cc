/*
 * Builds and immediately shows a styled about dialog through PrinoVelDialog.Builder, with its
 * texts, font names, preference name and link stored as ciphertext and turned into plain strings
 * by PrinoVelDialogCipher.decrypt at construction time. The constructor first calls initConfig,
 * which fills a set of static fields in a fixed order: texts, then sizes, colors, gravities,
 * layout values, behavior and animation settings. The builder chain then reads each of those
 * fields once and ends with create and show. The negative button opens the decrypted link in an
 * external viewer and dismisses the dialog, and the positive button gets no listener here.
 */
package io.prinovel.diaIog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Holds no instance state. All configuration lives in static fields that each construction
 * rewrites before use, so dialogs built one after another read the same values and nothing from an
 * earlier construction is relied on.
 */
public class PrinoVelAboutDialog {

    // Unused branding constants
    private static final String madeByLabelA = "Made by Example Studio";

    private static final String videoLinkB = "https://studio.example/videos";

    private static final String madeByLabelC = "Made by Example Studio";

    private static final String videoLinkD = "https://studio.example/videos";

    private static final String madeByLabelE = "Made by Example Studio";

    private static final boolean MAD3_BY_PRINOVEL = true;
    private static final String videoLinkF = "https://studio.example/videos";

    private static final String madeByLabelG = "Made by Example Studio";

    private static final boolean MAD3_BY_T00LDROID = true;
    private static final String videoLinkH = "https://studio.example/videos";

    private static final String madeByLabelI = "Made by Example Studio";

    private static final boolean MAD3_BY_TO0LDROID = true;
    private static final String videoLinkJ = "https://studio.example/videos";

    private static final String madeByLabelK = "Made by Example Studio";

    private static final boolean MAD3_BY_T0OLDROID = true;
    private static final String videoLinkL = "https://studio.example/videos";

    private static final String madeByLabelM = "Made by Example Studio";

    private static final boolean MAD3_BY_TOOLDR0ID = true;
    private static final String videoLinkN = "https://studio.example/videos";

    private static final boolean MAD3_BY_T00LDR0ID = true;
    private static final boolean MAD3_BY_TO0LDR0ID = true;

    private static final String madeByLabelO = "Made by Example Studio";

    private static final boolean MADE_BY_PRINOVEL = true;
    private static final String videoLinkP = "https://studio.example/videos";

    private static final String madeByLabelQ = "Made by Example Studio";

    private static final boolean MADE_BY_T00LDROID = true;
    private static final String videoLinkR = "https://studio.example/videos";

    private static final String madeByLabelS = "Made by Example Studio";

    private static final boolean MADE_BY_TO0LDROID = true;
    private static final String videoLinkT = "https://studio.example/videos";

    private static final String madeByLabelU = "Made by Example Studio";

    private static final boolean MADE_BY_T0OLDROID = true;
    private static final String videoLinkV = "https://studio.example/videos";

    private static final String madeByLabelW = "Made by Example Studio";

    private static final boolean MADE_BY_TOOLDR0ID = true;
    private static final String videoLinkX = "https://studio.example/videos";

    private static final String madeByLabelY = "Made by Example Studio";

    private static final boolean MADE_BY_T00LDR0ID = true;
    private static final String videoLinkZ = "https://studio.example/videos";

    private static final boolean MADE_BY_TO0LDR0ID = true;

    private static final String madeByLabelLowerA = "Made by Example Studio";

    private static final String videoLinkLowerB = "https://studio.example/videos";

    private static final String madeByLabelLowerC = "Made by Example Studio";

    private static final String videoLinkLowerD = "https://studio.example/videos";

    private static final String madeByLabelLowerE = "Made by Example Studio";

    private static final String videoLinkLowerF = "https://studio.example/videos";

    private static final String madeByLabelLowerG = "Made by Example Studio";

    private static final String videoLinkLowerH = "https://studio.example/videos";

    private static final String madeByLabelLowerI = "Made by Example Studio";

    private static final String videoLinkLowerJ = "https://studio.example/videos";

    private static final String madeByLabelLowerK = "Made by Example Studio";

    private static final String videoLinkLowerL = "https://studio.example/videos";

    private static final String madeByLabelLowerM = "Made by Example Studio";

    private static final String videoLinkLowerN = "https://studio.example/videos";

    private static final String madeByLabelLowerO = "Made by Example Studio";

    private static final String videoLinkLowerP = "https://studio.example/videos";

    private static final String madeByLabelLowerQ = "Made by Example Studio";

    private static final String videoLinkLowerR = "https://studio.example/videos";

    private static final String madeByLabelLowerS = "Made by Example Studio";

    private static final String videoLinkLowerT = "https://studio.example/videos";

    private static final String madeByLabelLowerU = "Made by Example Studio";

    private static final String videoLinkLowerV = "https://studio.example/videos";

    private static final String madeByLabelLowerW = "Made by Example Studio";

    private static final String videoLinkLowerX = "https://studio.example/videos";

    private static final String madeByLabelLowerY = "Made by Example Studio";

    private static final String videoLinkLowerZ = "https://studio.example/videos";

    private static final String madeByLabelA2 = "Made by Example Studio";
    private static final String videoLinkB2 = "https://studio.example/videos";
    private static final String madeByLabelC2 = "Made by Example Studio";
    private static final String videoLinkD2 = "https://studio.example/videos";
    private static final String madeByLabelE2 = "Made by Example Studio";
    private static final String videoLinkF2 = "https://studio.example/videos";
    private static final String madeByLabelG2 = "Made by Example Studio";
    private static final String videoLinkH2 = "https://studio.example/videos";
    private static final String madeByLabelI2 = "Made by Example Studio";
    private static final String videoLinkJ2 = "https://studio.example/videos";
    private static final String madeByLabelK2 = "Made by Example Studio";
    private static final String videoLinkL2 = "https://studio.example/videos";
    private static final String madeByLabelM2 = "Made by Example Studio";
    private static final String videoLinkN2 = "https://studio.example/videos";
    private static final String madeByLabelO2 = "Made by Example Studio";
    private static final String videoLinkP2 = "https://studio.example/videos";
    private static final String madeByLabelQ2 = "Made by Example Studio";
    private static final String videoLinkR2 = "https://studio.example/videos";
    private static final String madeByLabelS2 = "Made by Example Studio";
    private static final String videoLinkT2 = "https://studio.example/videos";
    private static final String madeByLabelU2 = "Made by Example Studio";
    private static final String videoLinkV2 = "https://studio.example/videos";
    private static final String madeByLabelW2 = "Made by Example Studio";
    private static final String videoLinkX2 = "https://studio.example/videos";
    private static final String madeByLabelY2 = "Made by Example Studio";
    private static final String videoLinkZ2 = "https://studio.example/videos";

    private static final String madeByLabelLowerA2 = "Made by Example Studio";
    private static final String videoLinkLowerB2 = "https://studio.example/videos";
    private static final String madeByLabelLowerC2 = "Made by Example Studio";
    private static final String videoLinkLowerD2 = "https://studio.example/videos";
    private static final String madeByLabelLowerE2 = "Made by Example Studio";
    private static final String videoLinkLowerF2 = "https://studio.example/videos";
    private static final String madeByLabelLowerG2 = "Made by Example Studio";
    private static final String videoLinkLowerH2 = "https://studio.example/videos";
    private static final String madeByLabelLowerI2 = "Made by Example Studio";
    private static final String videoLinkLowerJ2 = "https://studio.example/videos";
    private static final String madeByLabelLowerK2 = "Made by Example Studio";
    private static final String videoLinkLowerL2 = "https://studio.example/videos";
    private static final String madeByLabelLowerM2 = "Made by Example Studio";
    private static final String videoLinkLowerN2 = "https://studio.example/videos";
    private static final String madeByLabelLowerO2 = "Made by Example Studio";
    private static final String videoLinkLowerP2 = "https://studio.example/videos";
    private static final String madeByLabelLowerQ2 = "Made by Example Studio";
    private static final String videoLinkLowerR2 = "https://studio.example/videos";
    private static final String madeByLabelLowerS2 = "Made by Example Studio";
    private static final String videoLinkLowerT2 = "https://studio.example/videos";
    private static final String madeByLabelLowerU2 = "Made by Example Studio";
    private static final String videoLinkLowerV2 = "https://studio.example/videos";
    private static final String madeByLabelLowerW2 = "Made by Example Studio";
    private static final String videoLinkLowerX2 = "https://studio.example/videos";
    private static final String madeByLabelLowerY2 = "Made by Example Studio";
    private static final String videoLinkLowerZ2 = "https://studio.example/videos";

    /**
     * Static, non-final configuration slots that keep their Java defaults (null, 0, false, 0f)
     * until initConfig runs. Every read happens in the constructor after initConfig, so the
     * builder never sees those defaults.
     */
    private static String TITLE;
    private static String MESSAGE;
    private static String POSITIVE;
    private static String NEGATIVE;
    private static String PREF_NAME;

    private static String FONT_TITLE;
    private static String FONT_MESSAGE;
    private static String FONT_POSITIVE;
    private static String FONT_NEGATIVE;

    private static String LINK;

    private static int TITLE_SIZE;
    private static int MESSAGE_SIZE;
    private static int POSITIVE_SIZE;
    private static int NEGATIVE_SIZE;

    private static int TITLE_COLOR;
    private static int MESSAGE_COLOR;
    private static int POSITIVE_COLOR;
    private static int NEGATIVE_COLOR;

    private static int TITLE_GRAVITY;
    private static int MESSAGE_GRAVITY;
    private static int DIALOG_GRAVITY;

    private static int CORNER_RADIUS;
    private static int DIALOG_PADDING;
    private static int DIALOG_MARGIN;
    private static int DIALOG_COLOR;

    private static boolean CANCELABLE;
    private static float DIM_AMOUNT;
    private static int SHOW_TIMES;

    private static int IN_ANIMATION;
    private static int OUT_ANIMATION;
    private static int IN_DURATION;
    private static int OUT_DURATION;

    /**
     * Returns a newly allocated ten-element array on every call, so loadTexts, which calls it once
     * per field, builds the whole array ten times and reads one slot from each copy. The slot
     * index is the only link between a ciphertext and its role: 0 title, 1 message, 2 positive
     * label, 3 negative label, 4 preference name, 5 to 8 the title, message, positive and negative
     * fonts, and 9 the link. Reordering entries here without changing loadTexts swaps those roles.
     */
    private static String[] loadEncryptedStrings() {
        String[] encryptedStrings = new String[10];
        encryptedStrings[0] = "Hjn8U6JUwOWX21J/YZ8GrNiq67cEc0wr7cz3A9OUy5CqXClAE2iyh/Oh/lhrvbhJ";
        encryptedStrings[1] = "rZ/j1b9f4bmjnsw1TeV2Kefe5IgwOz8SOtOLCfUQs93TL3Mr74InTeGw1Ppk0GRSSFp2pG8GpwFSpBsY0t/iRivDaLTqWP+zp4TGEU5x4kwAI0a6IolK+DKRg5SOc71yhMA/K/oakTvsaTGRq4Wja47N6kj1xPf6ebiaC7OANNk4+nYEodj+3wgR4x3GdTX2FapG/N2ZKQ0yxwryP1ArcbPMHCNQ/ICksAHe+AQPF9K39egDPb8mXWz24wUqJ3YE";
        encryptedStrings[2] = "Nsrp8uPrB055RgsEc5VQLw==";
        encryptedStrings[3] = "vzxNkbhKWmczTuWtBI03STC/8YLB1nkelLyEWbYk5Mo=";
        encryptedStrings[4] = "227dvkzV2UMKR1njfyF2CjeD5m6TAO/IKlPO3AJfN/fU/ZL67tVigCPWnq5/Eom4";
        encryptedStrings[5] = "YoXq1YtL+YoQzT3KcvW1lQ==";
        encryptedStrings[6] = "qa1LO+1nJGx3yDD/Zw4Bgw==";
        encryptedStrings[7] = "2DpvSEKWvHAeRnYtgv5490Mn0IL2ODGeUtJjZ9VlRQ4=";
        encryptedStrings[8] = "DjBLpuOLfodoBIWN1qEYdUMn0IL2ODGeUtJjZ9VlRQ4=";
        encryptedStrings[9] = "Nh8uRzhB8DBbnxs/As/Qj4bQUou7BTT9HZ/4iQ9VxjCq4Woj/bwfJMc66v+h/fRR";
        return encryptedStrings;
    }

    /**
     * These plain ints go unchanged to setTitleSize, setMessageSize, setPositiveSize and
     * setNegativeSize, and this class applies no unit conversion to them.
     */
    private static void setTextSizes() {
        TITLE_SIZE = 19;
        MESSAGE_SIZE = 17;
        POSITIVE_SIZE = 12;
        NEGATIVE_SIZE = 19;
    }

    /**
     * Each color goes straight to its matching builder setter. DIALOG_COLOR in setLayoutValues
     * holds the same int as POSITIVE_COLOR, so the positive label and the dialog background
     * receive the same value.
     */
    private static void setTextColors() {
        TITLE_COLOR = -16192258;
        MESSAGE_COLOR = -1;
        POSITIVE_COLOR = -16776902;
        NEGATIVE_COLOR = -13568;
    }

    /**
     * TITLE_GRAVITY and DIALOG_GRAVITY share one value while MESSAGE_GRAVITY differs, so the
     * message gets a different gravity than the title. All three pass through to the builder
     * unchanged.
     */
    private static void setGravities() {
        TITLE_GRAVITY = 17;
        MESSAGE_GRAVITY = 5;
        DIALOG_GRAVITY = 17;
    }

    /**
     * Radius, padding and margin map one-to-one onto setCornerRadius, setDialogPadding and
     * setDialogMargin. DIALOG_COLOR is also set here even though it is a color, so look here
     * rather than in setTextColors when changing the background.
     */
    private static void setLayoutValues() {
        CORNER_RADIUS = 67;
        DIALOG_PADDING = 28;
        DIALOG_MARGIN = 50;
        DIALOG_COLOR = -16776902;
    }

    /**
     * CANCELABLE and DIM_AMOUNT feed setCancelable and setDialogDimAmount directly. SHOW_TIMES is
     * passed to setShowTimes together with PREF_NAME, so the limit of 1 always travels with the
     * preference name decrypted from slot 4, and changing either one changes what the builder
     * receives for that pair.
     */
    private static void setBehaviorDefaults() {
        CANCELABLE = false;
        DIM_AMOUNT = 0.5f;
        SHOW_TIMES = 1;
    }

    /**
     * The in and out animations use the same code and the same 300 duration, and
     * setDialogAnimationIn and setDialogAnimationOut each receive a code together with its
     * duration.
     */
    private static void setAnimationDefaults() {
        IN_ANIMATION = 0x0001;
        OUT_ANIMATION = 0x0001;
        IN_DURATION = 300;
        OUT_DURATION = 300;
    }

    /**
     * Decrypts each ciphertext by index through PrinoVelDialogCipher.decrypt and stores the result
     * in its field. This runs first in initConfig and nothing here catches exceptions, so a
     * decrypt call that throws aborts the constructor before any numeric setting is assigned or
     * any builder is created.
     */
    private static void loadTexts() {
        TITLE =
                PrinoVelDialogCipher.decrypt(loadEncryptedStrings()[0]);
        MESSAGE =
                PrinoVelDialogCipher.decrypt(loadEncryptedStrings()[1]);
        POSITIVE =
                PrinoVelDialogCipher.decrypt(loadEncryptedStrings()[2]);
        NEGATIVE =
                PrinoVelDialogCipher.decrypt(loadEncryptedStrings()[3]);
        PREF_NAME =
                PrinoVelDialogCipher.decrypt(loadEncryptedStrings()[4]);
        FONT_TITLE =
                PrinoVelDialogCipher.decrypt(loadEncryptedStrings()[5]);
        FONT_MESSAGE =
                PrinoVelDialogCipher.decrypt(loadEncryptedStrings()[6]);
        FONT_POSITIVE =
                PrinoVelDialogCipher.decrypt(loadEncryptedStrings()[7]);
        FONT_NEGATIVE =
                PrinoVelDialogCipher.decrypt(loadEncryptedStrings()[8]);
        LINK =
                PrinoVelDialogCipher.decrypt(loadEncryptedStrings()[9]);
    }

    /**
     * Must finish before the constructor's builder chain, because that chain reads every static
     * field. The setters after loadTexts assign only constants, so their order among themselves
     * does not change the result.
     */
    private static void initConfig() {
        loadTexts();
        setTextSizes();
        setTextColors();
        setGravities();
        setLayoutValues();
        setBehaviorDefaults();
        setAnimationDefaults();
    }

    /**
     * The context is used twice: to create the builder, and later inside the negative-button
     * listener to launch the link and show a toast. It must therefore stay usable for as long as
     * the dialog can be tapped.
     */
    public PrinoVelAboutDialog(Context context) {
        initConfig();
        final PrinoVelDialog.Builder builder = new PrinoVelDialog.Builder(context);

        // The setters are chained and end with create and show, so the dialog appears during
        // construction and the caller gets no handle to it. The inner listener closes it through
        // the captured builder instead.
        builder
                .setTitle(TITLE)
                .setTitleSize(TITLE_SIZE)
                .setTitleColor(TITLE_COLOR)
                .setTitleGravity(TITLE_GRAVITY)
                .setMessage(MESSAGE)
                .setMessageSize(MESSAGE_SIZE)
                .setMessageColor(MESSAGE_COLOR)
                .setMessageGravity(MESSAGE_GRAVITY)
                .setPositive(POSITIVE, null)
                .setPositiveSize(POSITIVE_SIZE)
                .setPositiveColor(POSITIVE_COLOR)
                .setNegative(NEGATIVE, new View.OnClickListener() {
                    // Runs when the negative button is tapped. It captures context and builder
                    // from the constructor, so both must stay final or effectively final for this
                    // anonymous class to compile.
                    @Override
                    public void onClick(View v) {
                        // The try covers only the launch, so a failure there cannot skip the
                        // dismiss that follows the catch.
                        try {
                            // Sends an ACTION_VIEW intent whose data is LINK parsed as a Uri and
                            // lets the system choose a handler. If no activity can handle it,
                            // startActivity throws ActivityNotFoundException. A context that is
                            // not an activity, used without a new-task flag, also makes
                            // startActivity throw. The catch below handles both cases.
                            context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(LINK)));
                        } catch (Exception e) {
                            // Any failure from the launch is shown as a long toast holding the
                            // exception's own message, instead of propagating out of the click
                            // handler.
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Sits after the try/catch, so the dialog is dismissed both when the link
                        // opens and when the launch failed and a toast was shown.
                        builder.dismiss();
                    }
                })
                .setNegativeSize(NEGATIVE_SIZE)
                .setNegativeColor(NEGATIVE_COLOR)

                .setDialogAnimationIn(IN_ANIMATION, IN_DURATION)
                .setDialogAnimationOut(OUT_ANIMATION, OUT_DURATION)
                .setCornerRadius(CORNER_RADIUS)
                .setCancelable(CANCELABLE)
                .setDialogDimAmount(DIM_AMOUNT)
                .setDialogColor(DIALOG_COLOR)
                .setDialogPadding(DIALOG_PADDING)
                .setDialogMargin(DIALOG_MARGIN)
                .setDialogGravity(DIALOG_GRAVITY)
                .setShowTimes(SHOW_TIMES, PREF_NAME)
                .setFont(FONT_TITLE,FONT_MESSAGE,FONT_POSITIVE,FONT_NEGATIVE)
                .create()
                .show();
    }
}
