/*
 * Application class that builds the dependency injector and, once the base class has set itself
 * up, registers two custom fonts by name and asset path from string resources.
 */
package com.zenritec.anything;

import com.jalsator.app.BaseApplication;
import com.jalsator.text.FontRegistry;
import com.google.inject.Guice;
import com.google.inject.Injector;

public class App extends BaseApplication {

	///////////////////////////////////////
	//	PROTECTED METHODS
	///////////////////////////////////////
	
	@Override
	protected Injector getInjector()
	{
		// Each call builds a fresh injector from a new module, so every call produces its own set
		// of bound service instances.
		return Guice.createInjector(new DependencyModule(this));
	}
	
	///////////////////////////////////////
	//	OVERRIDES
	///////////////////////////////////////
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		//register all fonts here
		FontRegistry.register(this,
				this.getString(R.string.font_AVENIR_NEXT_ROUNDED_STD_MED),
				this.getString(R.string.fontpath_AVENIR_NEXT_ROUNDED_STD_MED));

		FontRegistry.register(this,
				this.getString(R.string.font_CN),
				this.getString(R.string.fontpath_CN));
	}
}
