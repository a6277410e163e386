package com.ralretix.widgets
