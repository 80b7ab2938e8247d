/*
 * Renders the subscription splash screen from the view model's screen state. It shows a loader, an
 * error screen with retry, or the populated content with the purchase overlay. The populated
 * content stacks a scrollable column over a fixed bottom panel, with a close button drawn over
 * both. The column holds a header image with a decorative graph, the copy texts, the selling
 * points, a restore button and the terms. The bottom panel holds the purchase button and the link
 * to all options. SubscriptionSplashScreen binds every user action to the view model or to the
 * navigation callbacks. SubscriptionSplashScreenContent is stateless and takes only lambdas and
 * copy, which lets the preview render it with fixed data.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash

import android.graphics.Shader
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.config.SubscriptionsCopy
import com.bellevel.powerapp.ui.main.subscriptions.SubscriptionErrorScreen
import com.bellevel.powerapp.ui.main.subscriptions.options.SubscriptionsOptionsDialogData
import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.utils.parseCustomColor
import com.bellevel.powerapp.ui.workoutbuilder.elements.BarGraph
import com.bellevel.powerapp.ui.workoutbuilder.elements.BellevelButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.ColorMapper
import com.bellevel.powerapp.ui.workoutbuilder.elements.GraphSection
import com.bellevel.powerapp.ui.workoutbuilder.elements.SimpleGraphSegment
import com.bellevel.powerapp.ui.workoutbuilder.sharing.ErrorScreenErrorType
import com.bellevel.powerapp.ui.workoutbuilder.sharing.LoadingContent
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionSellingPoints
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionSmallCopy
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionSplashScreenDescription
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionSplashScreenTitle
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubscriptionTandCTitle
import com.bellevel.powerapp.ui.workoutbuilder.theme.black
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey27
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey30
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey43
import com.bellevel.powerapp.ui.workoutbuilder.theme.grey99
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyE7
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyLight
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import kotlin.math.max

private val RestoreButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.subscriptions_restore_purchases), color = Color.Red)
}

private val SubExitScreenIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close_sub_splash),
        contentDescription = stringResource(R.string.sub_content_description_exit),
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
    )
}

/**
 * Stateful entry point. It collects the view model's state and chooses one of three screens. Retry
 * and purchase actions go to the view model, while navigation and dismissal go to the caller's
 * lambdas.
 */
@Composable
fun SubscriptionSplashScreen(
    viewModel: SubscriptionsSplashScreenViewModel,
    seeAllOptions: (SubscriptionsOptionsDialogData) -> Unit,
    privacyPolicy: () -> Unit,
    termsAndConditions: () -> Unit,
    dismiss: () -> Unit,
) {
    // Collected as Compose state, so every new screen state from the view model recomposes this
    // function.
    val loadingState by viewModel.screenState.collectAsState()

    when (loadingState) {
        SubscriptionsSplashState.Loading -> LoadingContent()
        is SubscriptionsSplashState.Error -> {
            // Delegated locals cannot be smart cast, so the value is cast explicitly. The
            // connection flag only selects which error screen is shown. Both screens get the same
            // retry and dismiss actions.
            if (!(loadingState as SubscriptionsSplashState.Error).isConnected) {
                SubscriptionErrorScreen(
                    ErrorScreenErrorType.NO_INTERNET,
                    { viewModel.retryConfig() },
                    dismiss,
                )
            } else {
                SubscriptionErrorScreen(
                    ErrorScreenErrorType.MISC,
                    { viewModel.retryConfig() },
                    dismiss,
                )
            }
        }

        is SubscriptionsSplashState.Populated -> {
            // Explicit cast for the same reason: a property read through a delegate is not smart
            // cast.
            val contentState = loadingState as SubscriptionsSplashState.Populated
            // The lambdas capture this composition's contentState. A purchase click therefore uses
            // the selectedItem and dialogContent of the latest Populated state that was rendered.
            SubscriptionSplashScreenContent(
                { seeAllOptions(contentState.dialogContent) },
                privacyPolicy,
                termsAndConditions,
                { viewModel.startPurchase(contentState.selectedItem) },
                { viewModel.restorePurchases() },
                dismiss,
                contentState.copy
            )

            // Emitted after the content in the same branch, so it exists only while the state is
            // Populated. It shows nothing while the purchase state is Idle.
            SubscriptionPurchaseOverlay(
                contentState.purchaseState,
                { viewModel.resetPurchaseState() },
                dismiss,
            )
        }
    }
}

/**
 * Draws the populated screen from the copy alone. Every interaction is passed up through the
 * callbacks, so no state is held here.
 */
@Composable
fun SubscriptionSplashScreenContent(
    seeAllOptions: () -> Unit,
    privacyPolicy: () -> Unit,
    termsAndConditions: () -> Unit,
    startPurchase: () -> Unit,
    startRestorePurchase: () -> Unit,
    dismiss: () -> Unit,
    copy: SubscriptionsCopy
) {
    // Decorative graph over the header image: every bar is drawn in black
    val dummyColorMapper = object : ColorMapper {
        // Every value maps to black, so the bars are plain shapes over the image.
        override fun mapValueToColor(value: Double): Color = black
    }
    // Fixed sample data for the decorative graph. It holds one section of five segments and does
    // not come from the copy or the user.
    val dummyGraphData = listOf(
        GraphSection(
            listOf(
                SimpleGraphSegment(44.0, 30.0),
                SimpleGraphSegment(81.0, 20.0),
                SimpleGraphSegment(117.0, 10.0),
                SimpleGraphSegment(103.0, 25.0),
                SimpleGraphSegment(30.0, 40.0),
            ),
            "block1"
        )
    )
    // Radial glow centred on the bottom edge of the scrolling content
    val bottomRadialGradient = object : ShaderBrush() {
        // Called with the size of the area the brush fills. Here that is the full height of the
        // scrolling content, because the background modifier comes after verticalScroll.
        override fun createShader(size: Size): Shader {
            // The radius follows the larger side, so a tall page gets a wide glow. For example,
            // with 1080 by 3000 px the radius is 1000 px, centred at (540, 3000), and it fades
            // from dark grey to black.
            val biggerDimension = max(size.height, size.width)
            return RadialGradientShader(
                colors = listOf(Color(0xFF383838), black),
                center = Offset(size.width / 2f, size.height),
                radius = biggerDimension / 3f,
            )
        }
    }

    // A black full-screen surface is the base colour that the header image and the gradients fade
    // into.
    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = black,
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // The outer column splits the height between the scrolling part and the fixed bottom
            // panel.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) gives the scrolling column all the height the bottom panel leaves
                // over. The purchase panel therefore stays visible however long the copy gets.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1f)
                        .background(brush = bottomRadialGradient),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Layers the header image and the graph, with both anchored to the bottom
                    // edge.
                    Box {
                        // The image is loaded from the copy's URL. It is cropped to fill a 250dp
                        // full-width band.
                        Image(
                            painter = rememberAsyncImagePainter(copy.imageURL),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(250.dp)
                                .align(Alignment.BottomCenter),
                            contentScale = ContentScale.Crop,
                        )

                        // This box takes the graph's 100dp height. The gradient therefore covers
                        // only the bottom 100dp of the 250dp image: it stays clear for its upper
                        // half, then darkens to black so the image blends into the surface.
                        Box(
                            Modifier
                                .background(
                                    brush = Brush.verticalGradient(
                                        0f to Color.Transparent,
                                        .5f to Color.Transparent,
                                        1f to black,
                                    )
                                )
                                .align(Alignment.BottomCenter),
                        ) {
                            // Drawn at 60% opacity so the image still shows through the bars.
                            BarGraph(
                                Modifier
                                    .height(100.dp)
                                    .padding(0.dp)
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter)
                                    .alpha(0.6f),
                                ImmutableValue(dummyGraphData),
                                null,
                                false,
                                dummyColorMapper,
                                false,
                                false,
                                false,
                                null,
                                0.dp,
                                0.dp,
                            )
                        }
                    }

                    // Uppercased at render time, so the copy can supply the title in any case.
                    Text(
                        text = copy.title.uppercase(),
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                        style = bellevelSubscriptionSplashScreenTitle,
                    )
                    Text(
                        text = copy.description,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp,
                            bottom = 24.dp
                        ),
                        style = bellevelSubscriptionSplashScreenDescription
                    )

                    // Adds one row per selling point, each with a red plus icon. An empty list
                    // adds no rows.
                    copy.sellingPoints.forEach { point ->
                        Row(
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painterResource(id = R.drawable.ic_plus_subscription),
                                contentDescription = "selling point",
                                tint = Color.Red,
                                modifier = Modifier
                                    .padding(end = 18.dp)
                                    .size(28.dp)
                            )
                            Text(
                                text = point,
                                style = bellevelSubscriptionSellingPoints,
                            )
                        }
                    }
                    // A square-cornered, full-width button. It calls the restore callback, which
                    // the stateful screen routes to the view model's restorePurchases.
                    Button(
                        onClick = startRestorePurchase,
                        shape = RoundedCornerShape(0),
                        modifier = Modifier
                            .padding(bottom = 24.dp)
                            .fillMaxWidth()
                            .height(40.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = grey43)
                    ) {
                        Text(stringResource(id = R.string.restore_purchases))
                    }
                    // Placed last inside the scroll, so the terms are reached only by scrolling to
                    // the end.
                    TermsAndConditions(privacyPolicy, termsAndConditions)
                }
                // Sits outside the scrolling column, so the purchase button and the options link
                // are always on screen.
                OverlayContent(seeAllOptions, startPurchase, copy)
            }
            // Emitted after the column in the top-level box, so the close button is drawn over the
            // header image at the top-right corner.
            DismissButton(dismiss, Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * The caller supplies the modifier to position the button. Tapping it only calls dismiss.
 */
@Composable
fun DismissButton(dismiss: () -> Unit, modifier: Modifier) {
    IconButton(
        onClick = dismiss,
        modifier = modifier,
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = white
        )
    }
}

/**
 * Emits its texts and button row straight into the caller's column. It adds no wrapping layout.
 */
@Composable
fun TermsAndConditions(privacyPolicy: () -> Unit, termsAndConditions: () -> Unit) {
    Text(
        text = stringResource(id = R.string.subscription_terms_title),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = greyE7,
        style = bellevelSubscriptionTandCTitle
    )
    Text(
        text = stringResource(id = R.string.subscription_terms_copy),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = greyE7,
        style = bellevelSubscriptionSmallCopy
    )
    // The two buttons are centred as a pair, with an 8dp gap between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        BellevelButton(
            text = stringResource(id = R.string.terms_ampersand_conditions),
            textColor = white,
            colors = ButtonDefaults.buttonColors(
                containerColor = grey30,
                contentColor = white
            ),
            onClick = termsAndConditions
        )
        Spacer(Modifier.size(8.dp))
        BellevelButton(
            text = stringResource(id = R.string.privacy_policy),
            textColor = white,
            colors = ButtonDefaults.buttonColors(
                containerColor = grey30,
                contentColor = white
            ),
            onClick = privacyPolicy
        )
    }
}

/**
 * The fixed bottom panel. A divider sits above a grey column, with its children centred
 * horizontally.
 */
@Composable
fun OverlayContent(seeAllOptions: () -> Unit, startPurchase: () -> Unit, copy: SubscriptionsCopy) {
    Divider(
        thickness = 1.dp,
        color = greyLight,
    )
    Column(
        modifier = Modifier
            .background(color = grey27),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The button colours come from the copy's colour strings through parseCustomColor. red and
        // greyE7 are the second arguments for the background and the text.
        Button(
            onClick = startPurchase,
            shape = RoundedCornerShape(0),
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
                .fillMaxWidth()
                .height(48.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.parseCustomColor(copy.actionBackgroundColor, red)
            )
        ) {
            Text(
                text = copy.action,
                color = Color.parseCustomColor(copy.actionTextColor, greyE7)
            )
        }

        // The subtext is optional. When it is null, neither the text nor its bottom padding is
        // added.
        copy.actionSubtext?.let { text ->
            Text(
                text = text,
                modifier = Modifier.padding(bottom = 16.dp),
                color = grey99,
                textAlign = TextAlign.Center
            )
        }

        // The whole text is the tap target. It passes the dialog data the stateful screen
        // captured, through seeAllOptions.
        Text(
            text = copy.viewAllOptions,
            modifier = Modifier
                .padding(bottom = 12.dp)
                .clickable(onClick = { seeAllOptions() }),
            color = Color.Red,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Previews only the stateless content with fixed copy and no-op callbacks, so no view model is
 * needed.
 */
@Preview
@Composable
fun PreviewSubscriptionSplashScreen() {
    // The copy fields are passed by position in constructor order. One of the optional fields is
    // null here.
    val copy = SubscriptionsCopy(
        "Challenge Yourself!",
        "Start creating your own workouts with the new Northwind Workout Builder",
        "https://assets.example/promotional-content/059A7718.png",
        listOf(
            "Export your workouts to other services such as Zwift or Strava",
            "Get 20% off every purchase in the Northwind Online Store"
        ),
        "Read more",
        "#ED1C24",
        null,
        "1 month free trial then \u00a329 annually.\nCancel at any time.",
        "See all subscription options",
        "Choose a plan"
    )
    // Wrapped in the app theme so the themed text styles and colours resolve as they do in the
    // app.
    BellevelTheme {
        SubscriptionSplashScreenContent({}, {}, {}, {}, {}, {}, copy)
    }
}
