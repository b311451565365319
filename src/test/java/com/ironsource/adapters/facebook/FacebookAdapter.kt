package com.ironsource.adapters.facebook

class FacebookAdapter
