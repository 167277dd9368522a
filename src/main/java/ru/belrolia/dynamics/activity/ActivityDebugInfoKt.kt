/*
 * Draws a screen with a top bar above a scrollable block of selectable text, which the view model
 * builds from the current activity. The back button finishes the hosting activity. The share
 * button passes that activity to the view model's share call. All three parts reach the activity
 * through the composition context, so the screen must run inside an Activity.
 */
@file:JvmName("ActivityDebugInfoKt")

package ru.belrolia.dynamics.activity

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.activity.ui.theme.DynamicsandroidTheme
import ru.belrolia.dynamics.viewmodel.DebugInfoViewModel

/**
 * When no view model is passed, the default expression builds a new one each time this function is
 * called.
 */
@Composable
fun RootView(vm: DebugInfoViewModel = DebugInfoViewModel(), modifier: Modifier = Modifier) {
    // The cast throws unless the composition's context is an Activity, and that activity is needed
    // by finish, share and getInfo below.
    val activity = LocalContext.current as Activity

    Scaffold(topBar = {
        TopAppBar(
            title = {
                Text(stringResource(R.string.tag))
            },
            navigationIcon = {
                IconButton(
                    onClick = {
                        activity.finish()
                    }
                ) {
                    // The empty content description leaves the icon without a spoken label, and
                    // the white tint is fixed against the dark purple bar.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "",
                        tint = Color.White
                    )
                }
            },
            actions = {
                IconButton(
                    onClick = {
                        vm.share(activity)
                    }
                ) {
                    Icon(
                        painter = painterResource(id = android.R.drawable.ic_menu_share),
                        contentDescription = "",
                        tint = Color.White
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colorResource(id = R.color.dark_purple),
                titleContentColor = colorResource(R.color.white)
            )
        )
    }, content = { innerPadding ->
        SelectionContainer(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .padding(innerPadding)
                .padding(16.dp)
        ) {
            // getInfo runs during composition, so the text is rebuilt on every recomposition. The
            // modifier chain applies scrolling before padding, so the top-bar inset and the 16 dp
            // margin scroll along with the text.
            Text(
                modifier = Modifier.wrapContentHeight(), text = vm.getInfo(activity), fontSize = 20.sp
            )
        }
    }
    )
}

/**
 * Renders the root view inside the app theme for the design-time preview, passing a fresh view
 * model.
 */
@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    DynamicsandroidTheme {
        RootView(DebugInfoViewModel())
    }
}
