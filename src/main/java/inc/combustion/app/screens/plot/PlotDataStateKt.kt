package inc.combustion.app.screens.plot
