/* Injected into each content page as a javascript: URL, so it keeps no line comments and ends every statement with a semicolon. The app calls init/start/pause/resume, each of which calls the page's optional contentInit/contentStart/contentPause/contentResume; the page calls the others to send its messages to the app. */
(function () {
	function call(p_name, p_value) { if (typeof window[p_name] === 'function') window[p_name](p_value); }
	function send(p_name) { return function (p_obj) { NativeInterface.execute(p_name, JSON.stringify(p_obj || {})); }; }
	window.CNContentInterface = {
		init: function (p_data) { call('contentInit', p_data); },
		start: function () { call('contentStart'); },
		pause: function () { call('contentPause'); },
		resume: function () { call('contentResume'); },
		ready: send('ready'),
		startSegment: send('startSegment'),
		tick: send('tick'),
		playAudio: send('playAudio'),
		stopAudio: send('stopAudio'),
		complete: send('complete')
	};
})();
